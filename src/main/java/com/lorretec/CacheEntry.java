package com.lorretec;

import java.io.Serializable;

/**
 * One stored answer and the time it was stored; it is fresh for the request's cache time after it.
 */
public class CacheEntry<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final T data;
    /** The key that CacheStore keeps the entry under. */
    String key;
    private final long localExpire;

    public CacheEntry(T data, long localExpire) {
        this.data = data;
        this.localExpire = localExpire;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }

    public long getLocalExpire() {
        return localExpire;
    }
}
