// Stand-in for the floating menu library's sub-button: a framework Button with a word on it.
package rjsv.floatingmenu.floatingmenubutton.subbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingSubButton extends Button {

    public FloatingSubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
