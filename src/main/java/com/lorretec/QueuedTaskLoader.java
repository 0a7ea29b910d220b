package com.lorretec;

/**
 * Request policy that sends every callback step through runTask and does not read the cache entry.
 */
public class QueuedTaskLoader<T> extends BaseRequestPolicy<T> {

    public QueuedTaskLoader(BaseRequest<T, ? extends BaseRequest> request) {
        super(request);
    }

    @Override
    public void postSuccess(final HttpResponse<T> response) {
        // onFinish always follows onSuccess inside the same task, so the two never interleave with
        // another step.
        runTask(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void postFailure(final HttpResponse<T> response) {
        runTask(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void execute(CacheEntry<T> cacheEntry, RequestCallback<T> requestCallback) {
        // The callback is stored before any task runs, so the tasks and the later post methods all
        // use it.
        this.callback = requestCallback;
        runTask(new Runnable() {
            @Override
            public void run() {
                // onStart fires before the call is built. If prepareCall throws, onError is
                // reported, onFinish is not called and nothing is enqueued.
                callback.onStart(request);
                try {
                    prepareCall();
                } catch (Throwable e) {
                    HttpResponse<T> response = HttpResponse.error(false, rawCall, null, e);
                    callback.onError(response);
                    return;
                }
                enqueueCall();
            }
        });
    }
}
