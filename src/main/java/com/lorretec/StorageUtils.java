package com.lorretec;

import android.os.Environment;

/**
 * Where the app keeps its files on the device's shared storage.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String rootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
