// Stand-in for the support library's dialog fragment: hands on to android.app.DialogFragment.
package android.support.v4.app;

import android.app.DialogFragment;
import android.app.FragmentManager;

public class g extends DialogFragment {

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
