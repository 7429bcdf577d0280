// Stand-in for the support library's animation interpolator: the framework's accelerate-decelerate one.
package android.support.v4.h.b;

import android.view.animation.AccelerateDecelerateInterpolator;

public class a extends AccelerateDecelerateInterpolator {
}
