package com.lorretec;

/**
 * Delivers one event to the owner's listener on whichever thread runs it.
 */
public class DownloadProgressTask implements Runnable {
    public final FileDownloadCallback2 owner;
    public final ProgressInfo event;

    public DownloadProgressTask(FileDownloadCallback2 outer, ProgressInfo event) {
        this.owner = outer;
        this.event = event;
    }

    @Override
    public void run() {
        this.owner.listener.downloadProgress(event);
    }
}
