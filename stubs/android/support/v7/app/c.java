// Stand-in for the support library's activity base: hands on to android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Toolbar;

public class c extends Activity {

    /** The fragment manager that dialog fragments are shown with. */
    public FragmentManager f() {
        return getFragmentManager();
    }

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a g() {
        return new a(getActionBar());
    }
}
