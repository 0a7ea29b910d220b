package com.lorretec;

/**
 * Request policy that sends every callback step through runOnUiThread and does not read the cache entry.
 */
public class QueuedTaskLoader<T> extends BaseRequestPolicy<T> {

    public QueuedTaskLoader(BaseRequest<T, ? extends BaseRequest> request) {
        super(request);
    }

    @Override
    public void onSuccess(final CallbackResult<T> response) {
        // onFinish always follows onSuccess inside the same task, so the two never interleave with
        // another step.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(final CallbackResult<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void requestAsync(CacheEntry<T> cacheEntry, RequestCallback<T> requestCallback) {
        // The callback is stored before any task runs, so the tasks and the later post methods all
        // use it.
        this.callback = requestCallback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onStart fires before the call is built. If prepareRawCall throws, onError is
                // reported, onFinish is not called and nothing is enqueued.
                callback.onStart(request);
                try {
                    prepareRawCall();
                } catch (Throwable e) {
                    CallbackResult<T> response = CallbackResult.error(false, rawCall, null, e);
                    callback.onError(response);
                    return;
                }
                requestNetworkAsync();
            }
        });
    }
}
