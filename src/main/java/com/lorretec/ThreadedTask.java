/*
 * Request policy that delivers callbacks on the UI thread. requestAsync stores the callback, then
 * on the UI thread calls onStart, prepares the raw call and starts the network request; a failure
 * while preparing is reported through onError and stops there. Success calls onSuccess then
 * onFinish. An error calls onError then onFinish, or, when a cache entry is present, passes the
 * cached data to onCacheSuccess before onFinish.
 */
package com.lorretec;

public class ThreadedTask<T> extends BaseRequestPolicy<T> {
    public ThreadedTask(BaseRequest<T, ? extends BaseRequest> request) {
        super(request);
    }

    @Override
    public void onSuccess(final CallbackResult<T> success) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThreadedTask.this.callback.onSuccess(success);
                ThreadedTask.this.callback.onFinish();
            }
        });
    }

    @Override
    public void onError(final CallbackResult<T> errors) {
        if (this.cacheEntity == null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThreadedTask.this.callback.onError(errors);
                    ThreadedTask.this.callback.onFinish();
                }
            });
        } else {
            // Fall back to the cached data when the request fails
            final CallbackResult<T> cacheResult = CallbackResult.success(true, this.cacheEntity.getData(), errors.rawCall, errors.rawResponse);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThreadedTask.this.callback.onCacheSuccess(cacheResult);
                    ThreadedTask.this.callback.onFinish();
                }
            });
        }
    }

    @Override
    public void requestAsync(CacheEntry<T> cacheEntry, RequestCallback<T> callback) {
        // Stored before anything is posted, since every later callback reads this field.
        this.callback = callback;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThreadedTask.this.callback.onStart(ThreadedTask.this.request);
                try {
                    ThreadedTask.this.prepareRawCall();
                } catch (Throwable e) {
                    CallbackResult<T> error = CallbackResult.error(false, ThreadedTask.this.rawCall, null, e);
                    ThreadedTask.this.callback.onError(error);
                    // Returning here means no network request is started.
                    return;
                }

                ThreadedTask.this.requestNetworkAsync();
            }
        });
    }
}
