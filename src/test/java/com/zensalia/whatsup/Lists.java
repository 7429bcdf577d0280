/*
 * Reads list contents by view position and drives the main screen's pickers, idling the main
 * looper after every click so posted fragment work has run before anything is checked.
 */
package com.zensalia.whatsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads the rows that a list of the app shows, and opens the pickers of the main screen. */
final class Lists {

    static ViewGroup rows(View list) {
        // Treats the children of the view's first child as the rows; tests compare getChildCount
        // on the result.
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    static String text(ViewGroup rows, int row, int id) {
        // row counts from 0 in view order; the id must name a TextView inside that row or the cast
        // fails.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the button, checks that it shows the picker over the screen and returns its rows. */
    static ViewGroup openPicker(MainActivity activity, int button, Class<?> picker) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every picker is looked up under the same tag, "fragment_edit_name", so only one can be
        // checked at a time.
        DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("fragment_edit_name");
        assertEquals(picker, shown.getClass());
        assertTrue(shown.getDialog().isShowing());
        return rows(shown.getView());
    }

    /** Taps the row and tells whether the picker closed. */
    static boolean pickCloses(MainActivity activity, ViewGroup rows, int row) {
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag("fragment_edit_name") == null;
    }
}
