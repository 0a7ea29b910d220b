/*
 * Collects a uri, transformations and placeholder and error resources through chained setters.
 * into then decides what the view shows: the placeholder for a null uri, or a memory-cached bitmap
 * at once. Otherwise the placeholder is shown while an ImageLoadRequest is queued on the loader.
 */
package com.lorretec;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One image to load and how to show it, built by chained calls; into() starts it. The handlers
 * read its uri.
 */
public class ImageRequest {
    public final ImageLoader loader;
    public final Uri uri;
    public final List<BitmapTransform> transformations = new ArrayList<>();
    public int placeholderResId;
    public int errorResId;

    public ImageRequest(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public ImageRequest transform(BitmapTransform transformation) {
        transformations.add(transformation);
        return this;
    }

    public ImageRequest placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        errorResId = resId;
        return this;
    }

    /** The memory cache key: the uri and the key of each transformation. */
    public String createKey() {
        StringBuilder key = new StringBuilder(uri.toString());
        for (BitmapTransform transformation : transformations) {
            key.append('\n').append(transformation.key());
        }
        return key.toString();
    }

    public void into(ImageView target, ImageCallback callback) {
        if (target == null) {
            return;
        }
        // Runs before every early return, so a reused view never receives an older load's result
        // over what is set now.
        loader.cancelRequest(target);
        if (uri == null) {
            target.setImageResource(placeholderResId);
            return;
        }
        String key = createKey();
        Bitmap cached = loader.cache.get(key);
        if (cached != null) {
            LoadedDrawable.setBitmap(target, loader.context, cached, ImageLoader.LoadedFrom.MEMORY, false, loader.debugging);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // With no placeholder, the view keeps its previous image until the load finishes.
        if (placeholderResId != 0) {
            target.setImageResource(placeholderResId);
        }
        // Memory and network policies are both 0, and there is no error drawable or tag. The key
        // computed above is reused for caching the result.
        loader.enqueue(new ImageLoadRequest(loader, target, this, 0, 0, errorResId, null, key, null, callback, false));
    }
}
