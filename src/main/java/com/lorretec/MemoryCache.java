package com.lorretec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept in memory for this run, by key. */
public final class MemoryCache {
    public final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static final class Entry {
        /** When the value stops being valid, in ms since the epoch; -1 is never. */
        public final long expireAt;
        public final Object value;

        public Entry(long expireAt, Object value) {
            this.expireAt = expireAt;
            this.value = value;
        }
    }
}
