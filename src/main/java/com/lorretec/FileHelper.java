package com.lorretec;

import java.io.File;

/**
 * File helpers of the app.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /** Makes the folder when it is missing; false when it cannot be written. */
    public static boolean checkDir(File dir) {
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
