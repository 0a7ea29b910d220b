// Stand-in for jessyan's AutoSizeUtils: sizes in the units of a design 1280 units wide, scaled to the screen.
package me.jessyan.autosize.utils;

import android.content.Context;

public final class AutoSizeUtils {
    public static final float DESIGN_WIDTH = 1280f;

    private AutoSizeUtils() {
    }

    public static int mm2px(Context context, float value) {
        int width = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        return (int) (value * width / DESIGN_WIDTH + 0.5f);
    }
}
