// Stand-in for the crash-reporting SDK's logger: writes to android.util.Log.
package io.a.a.a;

import android.util.Log;

public class l {

    public void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
