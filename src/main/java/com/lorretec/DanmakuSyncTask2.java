package com.lorretec;

import android.text.TextUtils;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

public class DanmakuSyncTask2 implements Runnable {
    public final PlayActivity activity;
    public final String danmu;

    public DanmakuSyncTask2(PlayActivity playActivity, String str) {
        this.activity = playActivity;
        this.danmu = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Re-posts itself every 100 ms until the view check passes and the text is not empty.
        if (this.activity.controller.getDanMakuView().isPrepared() && !TextUtils.isEmpty(this.danmu)) {
            DanmakuView danMakuView = this.activity.controller.getDanMakuView();
            long currentPosition = this.activity.videoView.getCurrentPosition();
            JSONObject jSONObject = this.activity.playerConfig;
            // The flag is false when playerConfig is null.
            danMakuView.start(currentPosition, jSONObject != null && jSONObject.optBoolean("danmu"));
            // Also drops any other pending post of this same runnable.
            BackgroundTask.handler.removeCallbacks(this);
            return;
        }
        BackgroundTask.handler.postDelayed(this, 100L);
    }
}
