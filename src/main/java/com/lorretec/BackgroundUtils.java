package com.lorretec;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class BackgroundUtils {
    /** True when the drawable would show nothing: none, or a colour that is fully transparent. */
    public static boolean isBackgroundInvalid(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor() == 0 || drawable.getAlpha() == 0;
        }
        return drawable == null;
    }
}
