/*
 * Exactly one of body and throwable is set by the two factories. rawCall and rawResponse can be
 * null; CacheFirstPolicy passes null for both on a cache hit.
 */
package com.lorretec;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The outcome of one request as a callback sees it: the converted body, or what went wrong.
 */
public final class CallbackResult<T> {
    public final T body;
    public final Throwable throwable;
    /**
     * True when the body came from the stored answer rather than the network.
     */
    public final boolean isFromCache;
    public final Call rawCall;
    public final Response rawResponse;

    public CallbackResult(T body, Throwable throwable, boolean isFromCache, Call rawCall, Response rawResponse) {
        this.body = body;
        this.throwable = throwable;
        this.isFromCache = isFromCache;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> CallbackResult<T> success(boolean isFromCache, T body, Call rawCall, Response rawResponse) {
        return new CallbackResult<>(body, null, isFromCache, rawCall, rawResponse);
    }

    /**
     * Unlike success, the throwable comes last.
     */
    public static <T> CallbackResult<T> error(boolean isFromCache, Call rawCall, Response rawResponse, Throwable throwable) {
        return new CallbackResult<>(null, throwable, isFromCache, rawCall, rawResponse);
    }

    /**
     * Null on success, and null when the error has no message.
     */
    public String getMessage() {
        return throwable == null ? null : throwable.getMessage();
    }
}
