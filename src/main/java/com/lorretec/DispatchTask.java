package com.lorretec;

public class DispatchTask implements Runnable {
    public final ProgressRequestBody body;
    public final ProgressInfo progress;

    public DispatchTask(ProgressRequestBody body, ProgressInfo progressInfo) {
        this.body = body;
        this.progress = progressInfo;
    }

    @Override
    public void run() {
        // The listener is read at run time, so one cleared before then just skips this update.
        ProgressListener progressListener = body.listener;
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }
}
