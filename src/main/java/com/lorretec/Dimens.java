package com.lorretec;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes in dp as pixels of this screen.
 */
public final class Dimens {
    private Dimens() {
    }

    public static float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
