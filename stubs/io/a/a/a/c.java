// Stand-in for the crash-reporting SDK's entry point: starting it does nothing, and no report leaves
// the device.
package io.a.a.a;

import android.content.Context;

public class c {
    private static final l logger = new l();

    /** Starts the SDK with its kits. */
    public static void a(Context context, Object... kits) {
    }

    public static l g() {
        return logger;
    }
}
