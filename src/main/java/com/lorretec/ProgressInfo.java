package com.lorretec;

/**
 * How far a transfer has come: bytes done of the total (-1 while unknown); a download also names
 * its file, its address and its state.
 */
public class ProgressInfo {
    public long totalSize = -1;
    public long currentSize;
    public String fileName;
    public String filePath;
    public String url;
    public Object tag;
    /** 2 while loading. */
    public int status;

    public interface Action {
        void call(ProgressInfo progress);
    }

    /** Counts writeSize more bytes as done and tells the action. */
    public static void changeProgress(ProgressInfo progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        action.call(progress);
    }
}
