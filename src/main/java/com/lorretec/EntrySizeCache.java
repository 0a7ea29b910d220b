package com.lorretec;

import android.util.LruCache;

public class EntrySizeCache extends LruCache {
    public EntrySizeCache(MemoryCacheStore store, int maxSize) {
        super(maxSize);
    }

    /**
     * Capacity maxSize counts Entry.size units, not entries. Keys must be Strings.
     */
    @Override
    public int sizeOf(Object key, Object value) {
        String str = (String) key;
        return ((MemoryCacheStore.Entry) value).size;
    }
}
