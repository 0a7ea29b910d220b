/*
 * Progress store for PlayActivity, keyed by episode id, that reads and writes playback positions
 * through the app cache.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.json.JSONException;

public class PlayProgressStore extends LongStore {
    
    public final PlayActivity activity;
    
    public PlayProgressStore(PlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public long getLong(String episodeId) {
        // A position the activity already holds wins. Otherwise a cached value is used, or failing
        // that the player config's "st" seconds times 1000, so st 90 gives 90000 ms.
        if (activity.hasSavedPosition)
            return activity.savedPosition;
        long defaultProgress = 0L;
        try {
            defaultProgress = (long) (activity.playerConfig.getInt("st")*1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppUtils.getCache(CacheKeyFactory.createKey(episodeId)) == null ? defaultProgress : ((Long)AppUtils.getCache(CacheKeyFactory.createKey(episodeId))).longValue(); 
    }
    
    @Override
    public void putLong(String episodeId, long position) {
        // Nothing is saved while the video duration is still 0.
        if (activity.videoDuration == 0) 
            return;
        AppUtils.saveCache(CacheKeyFactory.createKey(episodeId), position);
    }
}
