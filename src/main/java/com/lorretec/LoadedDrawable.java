package com.lorretec;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap in a view, fading it in unless it came from memory or fading is off.
 */
public final class LoadedDrawable {
    private static final int FADE_MS = 200;

    private LoadedDrawable() {
    }

    public static void setBitmap(ImageView target, Context context, Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean debugging) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        target.setImageDrawable(drawable);
        if (!noFade && loadedFrom != ImageLoader.LoadedFrom.MEMORY) {
            ObjectAnimator.ofInt(drawable, "alpha", 0, 255).setDuration(FADE_MS).start();
        }
    }
}
