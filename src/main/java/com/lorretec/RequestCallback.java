package com.lorretec;

import okhttp3.Response;

/**
 * What a request policy tells about one HTTP request: its start, its converted answer (from the
 * network or the cache), its failure, its end and the progress of its upload.
 */
public interface RequestCallback<T> {
    void onStart(BaseRequest<T, ? extends BaseRequest> request);

    void onSuccess(CallbackResult<T> result);

    void onCacheSuccess(CallbackResult<T> result);

    void onError(CallbackResult<T> result);

    void onFinish();

    void uploadProgress(ProgressInfo progress);

    /** On the main thread, after each block of a download is written. */
    void downloadProgress(ProgressInfo progress);

    /** Runs on the network thread; what it returns becomes the result's body. */
    Object convertResponse(Response response) throws Throwable;
}
