// Stand-in for the support library's LinearLayoutManager: the vertical layout that RecyclerView always uses.
package android.support.v7.widget;

import android.content.Context;

/**
 * Keeps no state, and the orientation passed to b is ignored, unlike the real layout manager.
 */
public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** Sets the orientation: RecyclerView lists vertically only. */
    public void b(int orientation) {
    }
}
