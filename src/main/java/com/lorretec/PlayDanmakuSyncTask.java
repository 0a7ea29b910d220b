/*
 * Polls every 100 ms on the shared background handler until the danmaku view is prepared and
 * danmaku text is present. It then starts the view at the video's current position and stops
 * polling.
 */
package com.lorretec;

import android.text.TextUtils;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

public class PlayDanmakuSyncTask implements Runnable {
    public final PlayActivity activity;
    public final String danmu;

    public PlayDanmakuSyncTask(PlayActivity activity, String danmu) {
        this.activity = activity;
        this.danmu = danmu;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.controller.getDanMakuView().isPrepared() && !TextUtils.isEmpty(this.danmu)) {
            DanmakuView danMakuView = this.activity.controller.getDanMakuView();
            long currentPosition = this.activity.videoView.getCurrentPosition();
            JSONObject playerConfig = this.activity.playerConfig;
            // The flag is false when playerConfig is null.
            danMakuView.start(currentPosition, playerConfig != null && playerConfig.optBoolean("danmu"));
            // Drops any other pending run of this task, so no further poll fires once playback of
            // danmaku has begun.
            BackgroundTask.handler.removeCallbacks(this);
            return;
        }
        BackgroundTask.handler.postDelayed(this, 100L);
    }
}
