/*
 * A runnable that re-posts itself on the shared main-thread handler until it can start the
 * player's danmaku view; it holds only the player it reads and the tag that gates the start.
 */
package com.lorretec;

import android.text.TextUtils;

public class DanmakuSyncTask implements Runnable {

    public final PlayFragment player;

    public final String tag;

    public DanmakuSyncTask(
            PlayFragment player,
            String tag
    ) {
        this.player = player;
        this.tag = tag;
    }

    // Polls every 100 ms until the danmaku view is ready, then syncs it to the playback position.
    @Override
    public void run() {
        // An empty tag also keeps it waiting, even when the view is already prepared.
        if (!player.controller.getDanMakuView().isPrepared() || TextUtils.isEmpty(tag)) {
            BackgroundTask.mainHandler.postDelayed(this, 100);
        } else {
            long currentPosition = player.videoView.getCurrentPosition();
            // Without a player config, danmu is false.
            boolean danmu = player.playerConfig != null && player.playerConfig.optBoolean("danmu");
            player.controller.getDanMakuView().start(currentPosition, danmu);
            // Drops any copy of this runnable still queued, so polling ends after the start.
            BackgroundTask.mainHandler.removeCallbacks(this);
        }
    }
}
