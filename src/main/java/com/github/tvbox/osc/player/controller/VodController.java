package com.github.tvbox.osc.player.controller;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.view.SubtitleTextView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The controls over the VOD player: the title, and the view that takes the focus when they show.
 */
public class VodController {
    public TextView titleView;
    public View defaultFocusView;
    public SubtitleTextView subtitleView;
    public DanmakuView danmakuView;
    /** Turns the danmaku on and off; shown only when the episode has danmaku. */
    public TextView danmuSwitch;

    public DanmakuView getDanMakuView() {
        return danmakuView;
    }

    public TextView getDanmuSwitchTextView() {
        return danmuSwitch;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Posted by the controls; ActionRunnable kind 7 focuses its default view. */
    public static class ControlTask {
        public final VodController this$0;

        public ControlTask(VodController controller) {
            this.this$0 = controller;
        }
    }
}
