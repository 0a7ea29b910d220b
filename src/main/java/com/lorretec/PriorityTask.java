/*
 * run does all of the job on whichever thread executes it. It takes the first loader handler that
 * accepts the request and loads. If no bitmap came back, it decodes the returned source. It then
 * applies the orientation and the request's transformations. Either the bitmap or the caught
 * exception is posted to the loader's main handler, so complete runs on that handler's thread and
 * not on the worker.
 */
package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * One image job on the loader's pool: fetch, decode, undo the EXIF orientation, transform, then
 * hand the result to the loader on the main thread. A higher priority runs first, equal ones in
 * the order they came.
 */
public class PriorityTask implements Runnable {
    public static final int LOW = 1;
    public static final int NORMAL = 2;
    public static final int HIGH = 3;

    public final ImageAction<ImageView> action;
    public final int priority;
    public final int order;

    public PriorityTask(ImageAction<ImageView> action, int priority, int order) {
        this.action = action;
        this.priority = priority;
        this.order = order;
    }

    @Override
    public void run() {
        final ImageLoader loader = action.loader;
        Bitmap bitmap = null;
        ImageLoader.LoadedFrom loadedFrom = null;
        Exception error = null;
        try {
            ImageRequestHandler.Result result = handlerFor(action.request).load(action.request, action.networkPolicy);
            loadedFrom = result.loadedFrom;
            bitmap = result.bitmap;
            // A handler may return a ready bitmap or only a source; the source is decoded only
            // when no bitmap came back, and try-with-resources closes it even if decoding throws.
            if (bitmap == null) {
                try (BufferedSource source = Okio.buffer(result.source)) {
                    bitmap = BitmapFactory.decodeStream(source.inputStream());
                }
            }
            // BitmapFactory returns null for data it cannot decode; throwing here sends that case
            // down the same path as a load failure.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + action.request.uri);
            }
            bitmap = applyOrientation(bitmap, result.exifOrientation);
            // Each transformation receives the previous one's output, so list order decides the
            // result.
            for (BitmapTransform transformation : action.request.transformations) {
                bitmap = transformation.transform(bitmap);
            }
        } catch (Exception e) {
            // On failure complete gets a null bitmap with the exception, while loadedFrom keeps
            // any value set before the throw.
            bitmap = null;
            error = e;
        }
        // The anonymous Runnable can capture only effectively final variables, and bitmap is
        // reassigned above.
        final Bitmap done = bitmap;
        final ImageLoader.LoadedFrom from = loadedFrom;
        final Exception failure = error;
        loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loader.complete(action, done, from, failure);
            }
        });
    }

    private ImageRequestHandler handlerFor(ImageRequest request) throws IOException {
        // The loader's handlers are tried in list order, and the first one that accepts the
        // request wins.
        for (ImageRequestHandler handler : action.loader.handlers) {
            if (handler.isHandled(request)) {
                return handler;
            }
        }
        throw new IOException("No handler for " + request.uri);
    }

    /** Turns and mirrors the pixels the way the EXIF orientation says the camera held them. */
    static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            // Rotates first and then mirrors; the two post calls compose in that order.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            // Normal, undefined or unrecognised orientations return the same bitmap without a
            // copy.
            default:
                return bitmap;
        }
        // Returns a new bitmap drawn through the matrix with filtering on; for
        // ORIENTATION_ROTATE_90, a 400x300 source comes out 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
