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
        // The request's callback hears the upload progress; without one the update is skipped.
        RequestCallback<?> callback = body.callback;
        if (callback != null) {
            callback.uploadProgress(progress);
        }
    }
}
