/*
 * Reports a view's height and width, its Android context and whether hardware acceleration is on.
 */
package com.lorretec;

import android.content.Context;

public interface RenderHost {
    int getViewHeight();

    int getViewWidth();

    Context getContext();

    boolean isHardwareAccelerated();
}
