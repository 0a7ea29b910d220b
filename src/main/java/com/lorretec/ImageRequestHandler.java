package com.lorretec;

import android.graphics.Bitmap;

import java.io.IOException;

import okio.Source;

/**
 * Loads one kind of image uri; the loader asks each handler in turn whether it takes a request.
 */
public abstract class ImageRequestHandler {

    public abstract boolean isHandled(ImageRequest data);

    /** Runs on the loader's pool. */
    public abstract Result load(ImageRequest data, int networkPolicy) throws IOException;

    /** A decoded bitmap, or the source to decode it from, and the EXIF orientation to undo. */
    public static final class Result {
        public final Bitmap bitmap;
        public final Source source;
        public final ImageLoader.LoadedFrom loadedFrom;
        public final int exifOrientation;

        public Result(Bitmap bitmap, Source source, ImageLoader.LoadedFrom loadedFrom, int exifOrientation) {
            this.bitmap = bitmap;
            this.source = source;
            this.loadedFrom = loadedFrom;
            this.exifOrientation = exifOrientation;
        }
    }
}
