/*
 * Backs a long-valued store with the app cache, keyed through CacheKeyFactory, with reads and
 * writes both depending on the owning PlayFragment's state.
 */
package com.lorretec;

import org.json.JSONException;

public class CacheTimeStore extends LongStore {
    public final PlayFragment holder;

    public CacheTimeStore(PlayFragment holder) {
        this.holder = holder;
    }

    @Override
    public long getLong(String key) {
        int defaultValue = 0;
        try {
            defaultValue = holder.playerConfig.getInt("st");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key falls back to the player config's "st" value scaled by 1000, so 15 becomes
        // 15000; if that config read throws, the fallback stays 0.
        long defValue = defaultValue * 1000L;
        if (AppUtils.getCache(CacheKeyFactory.createKey(key)) == null) return defValue;
        return (Long) AppUtils.getCache(CacheKeyFactory.createKey(key));
    }

    @Override
    public void putLong(String key, long value) {
        // Writes are dropped while the duration is 0.
        if (holder.duration == 0L) return;
        AppUtils.saveCache(CacheKeyFactory.createKey(key), value);
    }
}
