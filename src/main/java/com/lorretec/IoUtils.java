package com.lorretec;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File steps of a download.
 */
public final class IoUtils {
    /** An empty file at the path: a former one is replaced, missing folders are made. */
    public static void prepareFile(File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.createNewFile();
    }

    /** Closes a stream that may be null; a failure to close is no failure of the download. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
