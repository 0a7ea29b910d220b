/*
 * Holds everything one queued image load needs: the request, its cache key, its policies, its
 * error image and its target view. ImageLoader.enqueue records it per view, and
 * ImageLoader.complete hands it the result. Subclasses decide how a bitmap or a failure is shown.
 */
package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * One pending load for a target, held weakly so a view that goes away is not kept; it shows the
 * result or the failure.
 */
public abstract class ImageAction<T> {
    public final ImageLoader loader;
    /**
     * get() returns null once the view has been collected, so every reader must check it.
     */
    public final WeakReference<T> target;
    public final ImageRequest request;
    public final int memoryPolicy;
    public final int networkPolicy;
    public final int errorResId;
    public final Drawable errorDrawable;
    /**
     * The memory cache key from ImageRequest.createKey. complete stores the loaded bitmap under
     * it.
     */
    public final String key;
    public final Object tag;
    public final boolean noFade;
    /**
     * Set only by cancel. ImageLoader.complete still caches a cancelled action's bitmap but then
     * skips both callbacks.
     */
    public boolean cancelled;

    public ImageAction(ImageLoader loader, T target, ImageRequest request, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.loader = loader;
        this.target = new WeakReference<>(target);
        this.request = request;
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.tag = tag;
        this.noFade = noFade;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom);

    public abstract void onLoadFailed(Exception e);

    public void cancel() {
        cancelled = true;
    }
}
