package com.lorretec;

import android.graphics.Bitmap;

/**
 * Decoded images by key, up to a number of bytes; the least recently used go first.
 */
public class MemoryCacheStore {
    public final EntrySizeCache cache;

    public MemoryCacheStore(int maxBytes) {
        cache = new EntrySizeCache(this, maxBytes);
    }

    public Bitmap get(String key) {
        Entry entry = (Entry) cache.get(key);
        return entry == null ? null : entry.bitmap;
    }

    @SuppressWarnings("unchecked")
    public void set(String key, Bitmap bitmap) {
        int size = bitmap.getAllocationByteCount();
        // One image larger than the whole cache would only empty it.
        if (size > cache.maxSize()) {
            cache.remove(key);
            return;
        }
        cache.put(key, new Entry(bitmap, size));
    }

    public static final class Entry {
        public final Bitmap bitmap;
        public final int size;

        public Entry(Bitmap bitmap, int size) {
            this.bitmap = bitmap;
            this.size = size;
        }
    }
}
