/*
 * Container whose storage depends on how it was built. The String constructor sets kind 1 and
 * stores the string. The int constructor uses a ConcurrentHashMap for 2, a ThreadLocal for 3 and a
 * SparseArray for any other kind.
 */
package com.lorretec;

import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;

public class KeyedRegistry {
    public final int kind;
    public Object storage;

    public KeyedRegistry(String string) {
        this.kind = 1;
        this.storage = string;
    }

    /**
     * Registers a provider under its item type, and a later provider with the same type is
     * ignored, so the first one stays. This needs the SparseArray storage.
     */
    public void register(ItemProvider itemProvider) {
        int id = itemProvider.getItemType();
        if (((SparseArray)this.storage).get(id) != null) return;
        ((SparseArray)this.storage).put(id, (Object)itemProvider);
    }

    /**
     * Only kind 1 returns the stored String; every other kind falls back to Object.toString.
     */
    public String toString() {
        switch (this.kind) {
            case 1: {
                return (String)this.storage;
            }
        }
        return super.toString();
    }

    public KeyedRegistry(int kind) {
        this.kind = kind;
        if (kind != 2) {
            if (kind != 3) {
                this.storage = new SparseArray();
                return;
            }
            this.storage = new ThreadLocal();
            return;
        }
        this.storage = new ConcurrentHashMap();
    }
}
