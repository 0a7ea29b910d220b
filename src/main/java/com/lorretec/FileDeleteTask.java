/*
 * Runnable that deletes one named file from the owner's directory if the file exists. The mode is
 * stored, but every case of the switch, unknown modes included, builds the same path and makes the
 * same deletion call.
 */
package com.lorretec;

import java.io.File;
import java.util.Objects;

public final class FileDeleteTask implements Runnable {
    public final int mode;
    public final FileTaskOwner owner;
    public final String fileName;

    public FileDeleteTask(FileTaskOwner owner, String fileName, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch does the same work, so the value of mode does not change which file is
        // removed.
        switch (this.mode) {
            case 0:
                FileTaskOwnerBase fileTaskOwnerBase = this.owner;
                String str = this.fileName;
                // Throws NullPointerException if there is no owner, before any path is built.
                Objects.requireNonNull(fileTaskOwnerBase);
                // basePath and dirName are joined with no separator between them, so one of them
                // must supply it. For example, "/data/files/" plus "cache" gives the directory
                // "/data/files/cache", which holds fileName.
                FileUtils.deleteIfExists(new File(fileTaskOwnerBase.basePath + fileTaskOwnerBase.dirName, str));
                break;
            case 1:
                FileTaskOwnerBase fileTaskOwnerBase2 = this.owner;
                String str2 = this.fileName;
                Objects.requireNonNull(fileTaskOwnerBase2);
                FileUtils.deleteIfExists(new File(fileTaskOwnerBase2.basePath + fileTaskOwnerBase2.dirName, str2));
                break;
            case 2:
                FileTaskOwnerBase fileTaskOwnerBase3 = this.owner;
                String str3 = this.fileName;
                Objects.requireNonNull(fileTaskOwnerBase3);
                FileUtils.deleteIfExists(new File(fileTaskOwnerBase3.basePath + fileTaskOwnerBase3.dirName, str3));
                break;
            default:
                FileTaskOwnerBase fileTaskOwnerBase4 = this.owner;
                String str4 = this.fileName;
                Objects.requireNonNull(fileTaskOwnerBase4);
                FileUtils.deleteIfExists(new File(fileTaskOwnerBase4.basePath + fileTaskOwnerBase4.dirName, str4));
                break;
        }
    }
}
