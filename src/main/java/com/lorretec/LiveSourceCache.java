package com.lorretec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The channel lists fetched this run, by source address; a deleted source's list goes with it. */
public final class LiveSourceCache {
    public final Map<String, String> lists = new ConcurrentHashMap<>();

    public void remove(String url) {
        lists.remove(url);
    }

    public static final class Holder {
        public static final LiveSourceCache INSTANCE = new LiveSourceCache();
    }
}
