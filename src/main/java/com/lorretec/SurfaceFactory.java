/*
 * Holds a factory method, createSurfaceView, that returns null for any width and height.
 */
package com.lorretec;

import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;

public final class SurfaceFactory {
    static {
        DebugViewProvider provider = DebugViewProvider.NONE;
    }

    public static SurfaceView createSurfaceView(int width, int height) {
        return null;
    }
}
