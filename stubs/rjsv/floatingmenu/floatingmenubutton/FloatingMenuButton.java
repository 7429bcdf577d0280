// Stand-in for the floating menu library's menu button: a view group whose FloatingSubButton children
// show while it is open. A click opens or closes it, then reaches the click listener.
package rjsv.floatingmenu.floatingmenubutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import rjsv.floatingmenu.floatingmenubutton.subbutton.FloatingSubButton;

public class FloatingMenuButton extends LinearLayout {
    private final AnimationHandler animationHandler = new AnimationHandler();
    private a_2 behaviour;
    private boolean open;

    public FloatingMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSubButtons(false);
    }

    @Override
    public boolean performClick() {
        showSubButtons(!open);
        return super.performClick();
    }

    /** Closes the menu. */
    public void b() {
        showSubButtons(false);
    }

    public void a(a_2 behaviour) {
        this.behaviour = behaviour;
    }

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }

    private void showSubButtons(boolean show) {
        open = show;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FloatingSubButton) {
                // Sub-buttons appear and vanish at once, because the durations and interpolator
                // kept in AnimationHandler, and the behaviour, are never applied, whereas the
                // library animates them.
                getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Keeps the settings of the open and close animations. */
    public static class AnimationHandler {
        private int openDuration;
        private int closeDuration;
        private Interpolator interpolator;
        private boolean[] flags = new boolean[3];

        public AnimationHandler a(int duration) {
            openDuration = duration;
            return this;
        }

        public AnimationHandler b(int duration) {
            closeDuration = duration;
            return this;
        }

        public AnimationHandler a(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationHandler b(boolean value) {
            flags[0] = value;
            return this;
        }

        public AnimationHandler c(boolean value) {
            flags[1] = value;
            return this;
        }

        public AnimationHandler d(boolean value) {
            flags[2] = value;
            return this;
        }
    }
}
