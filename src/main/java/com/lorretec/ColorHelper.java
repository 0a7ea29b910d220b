/*
 * Resolves a colour resource into a colour value and applies it to a TextView.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Colours text with a colour resource.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        // Colour resources cannot be passed directly to setTextColor, so ContextCompat turns the
        // id into a colour first.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
