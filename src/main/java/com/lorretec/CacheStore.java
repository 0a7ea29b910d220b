/*
 * Stores each entry with Java serialization in a file named by the MD5 of its key under
 * cacheDir/request-cache. get and entries read through read, put writes through a temp file, and
 * remove deletes. The folder comes from the context held by HttpClientHolder, so that must be set
 * before any call.
 */
package com.lorretec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored answers of cached requests, one file each under the app's cache folder, so they
 * outlive a restart.
 */
public final class CacheStore {

    public static final class Holder {
        public static final CacheStore INSTANCE = new CacheStore();
    }

    /**
     * Returns null when there is no file or it cannot be read. The cast to T is unchecked, so a
     * wrong type shows up only where the data is used.
     */
    public <T> CacheEntry<T> get(String key) {
        return read(fileOf(key));
    }

    @SuppressWarnings("unchecked")
    private static <T> CacheEntry<T> read(File file) {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (CacheEntry<T>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // An unreadable entry counts as none.
            file.delete();
            return null;
        }
    }

    public void put(String key, CacheEntry<?> entry) {
        // File names are hashes, so the key is kept inside the entry; this is the only way
        // entries() can tell which key each result belongs to.
        entry.key = key;
        File file = fileOf(key);
        File temp = new File(file.getPath() + ".tmp");
        // Creates the folder on the first put.
        file.getParentFile().mkdirs();
        // Written aside and then renamed, so a reader never sees half an entry.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(entry);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(file);
    }

    /** Every stored entry. */
    public List<CacheEntry<?>> entries() {
        List<CacheEntry<?>> entries = new ArrayList<>();
        File[] files = dir().listFiles();
        // listFiles gives null when the folder is missing, which counts as no entries.
        for (File file : files == null ? new File[0] : files) {
            // A .tmp file may be a write still in progress, so it is skipped rather than read.
            CacheEntry<?> entry = file.getName().endsWith(".tmp") ? null : read(file);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public void remove(String key) {
        fileOf(key).delete();
    }

    private static File dir() {
        return new File(HttpClientHolder.SingletonHolder.INSTANCE.getContext().getCacheDir(), "request-cache");
    }

    private static File fileOf(String key) {
        return new File(dir(), CacheKeyFactory.createKey(key));
    }
}
