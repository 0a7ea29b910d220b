package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.SubtitleVideoView;
import com.github.tvbox.osc.player.controller.VodController;

import org.json.JSONObject;

/**
 * The player embedded in a screen: its controls, what it plays, and its play timeout.
 */
public class ItemViewHolder extends BaseFragment {
    public VodController controller;
    public SubtitleVideoView videoView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Clears the subtitle when no new one came for a while. */
    public final Runnable subtitleTimeoutRunnable = () -> {
        videoView.subtitleView.setText("");
        videoView.textSubtitleView.setText("");
    };
    /** The subtitle and audio tracks to choose when the tracks are known; -1 keeps the player's audio. */
    public int subtitleIndex;
    public int audioIndex = -1;
    public VodInfo playInfo;
    /** The player settings: "sp" the speed, "danmu" whether danmaku show. */
    public JSONObject playerConfig;
    /** The what of the message that says that playback timed out. */
    public int playTimeoutWhat = 100;
    public boolean autoRetrying;

    /** The player's own steps when playback times out. */
    public void onPlayTimeout() {
    }

    public void showError(String message, boolean retry) {
        com.blankj.utilcode.util.ToastUtils.OooO0o0(message);
    }
}
