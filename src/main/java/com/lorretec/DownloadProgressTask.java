/*
 * Runnable that delivers one captured progress event to the owning converter's listener through
 * downloadProgress, so that call can be run later.
 */
package com.lorretec;

public class DownloadProgressTask implements Runnable {
    public final FileConverter owner;
    public final ProgressInfo event;

    public DownloadProgressTask(FileConverter outer, ProgressInfo event) {
        this.owner = outer;
        this.event = event;
    }

    @Override
    public void run() {
        this.owner.listener.downloadProgress(event);
    }
}
