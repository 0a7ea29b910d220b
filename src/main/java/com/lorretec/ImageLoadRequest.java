/*
 * Loads an image into an ImageView read from the action's target. On success it sets the bitmap
 * through LoadedDrawable. On failure it stops any animation and shows the error resource or
 * drawable. Either way it notifies the optional callback. cancel marks the action and drops the
 * callback, so no later result reaches it.
 */
package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoadRequest extends ImageAction<ImageView> {
    public ImageCallback callback;

    public ImageLoadRequest(final ImageLoader loader, final ImageView imageView, final ImageRequest request, final int memoryPolicy, final int networkPolicy, final int errorResId, final Drawable errorDrawable, final String key, final Object tag, final ImageCallback callback, final boolean noFade) {
        // The callback is kept here so cancel can drop it.
        super(loader, imageView, request, memoryPolicy, networkPolicy, errorResId, errorDrawable, key, tag, noFade);
        this.callback = callback;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        if (this.callback != null) {
            this.callback = null;
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final ImageLoader.LoadedFrom source) {
        final ImageView imageView = this.target.get();
        // If the view is gone, the result is dropped and the callback is not called.
        if (imageView == null) {
            return;
        }
        LoadedDrawable.setBitmap(imageView, loader.context, bitmap, source, this.noFade, loader.debugging);
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onLoadFailed(final Exception ex) {
        final ImageView imageView = this.target.get();
        if (imageView == null) {
            return;
        }
        final Drawable drawable = imageView.getDrawable();
        // A running animated drawable is stopped before the error image replaces it.
        if (drawable instanceof Animatable) {
            ((Animatable)drawable).stop();
        }
        // A nonzero resource id takes precedence over errorDrawable; with neither set, the current
        // drawable stays.
        if (this.errorResId != 0) {
            imageView.setImageResource(this.errorResId);
        }
        else if (this.errorDrawable != null) {
            imageView.setImageDrawable(this.errorDrawable);
        }
        if (this.callback != null) {
            this.callback.onError(ex);
        }
    }
}
