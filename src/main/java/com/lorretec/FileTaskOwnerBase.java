package com.lorretec;

/**
 * Where a file key-value store keeps its files: the directory basePath + dirName, so basePath
 * ends with a separator.
 */
public class FileTaskOwnerBase {
    public final String basePath;
    public final String dirName;

    public FileTaskOwnerBase(String basePath, String dirName) {
        this.basePath = basePath;
        this.dirName = dirName;
    }
}
