/*
 * BaseRequest.execute calls prepareCache before requestAsync, and prepareCache also records the
 * fresh entry in cacheEntity. rawCall must be set by prepareRawCall before requestNetworkAsync
 * runs. Retries, HTTP error codes and body conversion are all settled inside the OkHttp callback,
 * which calls onSuccess or onError, or nothing when the call was cancelled.
 */
package com.lorretec;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Runs one request on the network and hands the outcome to the subclass, which passes it to the
 * callback on the main thread; the subclass decides what the stored answer (cacheEntity) is for.
 */
public abstract class BaseRequestPolicy<T> {
    public final BaseRequest<T, ? extends BaseRequest> request;
    public RequestCallback<T> callback;
    public Call rawCall;
    public CacheEntry<T> cacheEntity;
    /**
     * Retries made so far, checked against the request's retryCount: a count of 2 allows three
     * attempts in all.
     */
    public int currentRetryCount;

    public BaseRequestPolicy(BaseRequest<T, ? extends BaseRequest> request) {
        this.request = request;
    }

    public abstract void onSuccess(CallbackResult<T> success);

    public abstract void onError(CallbackResult<T> error);

    public abstract void requestAsync(CacheEntry<T> cacheEntry, RequestCallback<T> callback);

    /** The request's stored answer, unless its mode uses none or it is older than the cache time. */
    public CacheEntry<T> prepareCache() {
        if (request.getCacheMode() == CacheMode.NO_CACHE) {
            return null;
        }
        CacheEntry<T> entry = CacheStore.Holder.INSTANCE.get(request.getCacheKey());
        long cacheTime = request.getCacheTime();
        // Example: an entry stored at 1,000 ms with a cache time of 5,000 ms is dropped once the
        // clock passes 6,000; a cache time of -1 keeps it whatever its age.
        if (entry != null && cacheTime != -1 && entry.getLocalExpire() + cacheTime < System.currentTimeMillis()) {
            entry = null;
        }
        cacheEntity = entry;
        return entry;
    }

    public void prepareRawCall() {
        rawCall = request.getRawCall();
    }

    public void requestNetworkAsync() {
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by its tag reports nothing.
                if (call.isCanceled()) {
                    return;
                }
                // Only transport failures are retried, never HTTP error codes. An OkHttp call can
                // be enqueued only once, so a clone is enqueued with this same callback, which
                // keeps the count in this object.
                if (currentRetryCount < request.retryCount) {
                    currentRetryCount++;
                    rawCall = call.clone();
                    rawCall.enqueue(this);
                    return;
                }
                onError(CallbackResult.error(false, call, null, e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    // Nothing will read the body, so it is closed to free the connection.
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    onError(CallbackResult.error(false, call, response, new IOException("HTTP " + response.code() + " " + response.message())));
                    return;
                }
                try {
                    // Conversion runs on an OkHttp worker thread. A throw there, while storing, or
                    // from onSuccess itself, is passed to onError.
                    T body = (T) callback.convertResponse(response);
                    if (request.getCacheMode() != CacheMode.NO_CACHE) {
                        // Only a converted body is stored, under the same key that prepareCache
                        // reads, with the current time as its stored time.
                        CacheStore.Holder.INSTANCE.put(request.getCacheKey(), new CacheEntry<>(body, System.currentTimeMillis()));
                    }
                    onSuccess(CallbackResult.success(false, body, call, response));
                } catch (Throwable e) {
                    onError(CallbackResult.error(false, call, response, e));
                }
            }
        });
    }

    public void runOnUiThread(Runnable runnable) {
        // Post always queues the runnable, even when the caller is already on the main thread.
        HttpClientHolder.SingletonHolder.INSTANCE.mainHandler.post(runnable);
    }
}
