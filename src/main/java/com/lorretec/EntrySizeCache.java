package com.lorretec;

import android.util.LruCache;

public class EntrySizeCache extends LruCache {
    public EntrySizeCache(MemoryCacheStore store, int i) {
        super(i);
    }

    /**
     * Capacity i counts Entry.size units, not entries. Keys must be Strings.
     */
    @Override
    public int sizeOf(Object obj, Object obj2) {
        String str = (String) obj;
        return ((MemoryCacheStore.Entry) obj2).size;
    }
}
