package com.lorretec;

/** Holds the app's in-memory cache. */
public final class CommonHelper {
    private static final MemoryCache CACHE = new MemoryCache();

    public static MemoryCache getCache() {
        return CACHE;
    }
}
