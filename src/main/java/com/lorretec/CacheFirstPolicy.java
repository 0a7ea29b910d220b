package com.lorretec;

/**
 * IF_NONE_CACHE_REQUEST: a fresh stored answer goes to onCacheSuccess and no request is made;
 * without one the request runs, and a failure is an error.
 */
public class CacheFirstPolicy<T> extends ThreadedTask<T> {

    public CacheFirstPolicy(BaseRequest<T, ? extends BaseRequest> request) {
        super(request);
    }

    @Override
    public void requestAsync(final CacheEntry<T> cacheEntry, final RequestCallback<T> callback) {
        if (cacheEntry == null) {
            super.requestAsync(null, callback);
            return;
        }
        this.callback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                callback.onCacheSuccess(CallbackResult.success(true, cacheEntry.getData(), null, null));
                callback.onFinish();
            }
        });
    }
}
