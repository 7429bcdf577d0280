package com.zensalia.whatsup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads the rows that a list of the app shows. */
final class Lists {

    static ViewGroup rows(View list) {
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    static String text(ViewGroup rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
