/*
 * Serves image requests whose URI scheme is exactly "file": load opens the URI through the
 * context's content resolver as an Okio source, marks it as loaded from disk and passes the EXIF
 * orientation on as the rotation.
 */
package com.lorretec;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

import okio.Okio;
import okio.Source;

/**
 * Loads images from local files and reads their EXIF orientation.
 */
public class ExifFileRequestHandler extends StreamRequestHandler {

    public ExifFileRequestHandler(Context context) {
        super(context);
    }

    @Override
    public boolean isHandled(ImageRequest data) {
        return "file".equals(data.uri.getScheme());
    }

    @Override
    public ImageRequestHandler.Result load(ImageRequest data, int networkPolicy) throws IOException {
        Source source = Okio.source(context.getContentResolver().openInputStream(data.uri));
        ImageLoader.LoadedFrom loadedFrom = ImageLoader.LoadedFrom.DISK;
        // The orientation is read from the URI's filesystem path, and a file without the tag falls
        // back to ORIENTATION_NORMAL.
        int rotation = new ExifInterface(data.uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        return new ImageRequestHandler.Result(null, source, loadedFrom, rotation);
    }
}
