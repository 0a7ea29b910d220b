package com.github.tvbox.osc.player.controller;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.view.SubtitleTextView;

/**
 * The controls over the VOD player: the title, and the view that takes the focus when they show.
 */
public class VodController {
    public TextView titleView;
    public View defaultFocusView;
    public SubtitleTextView subtitleView;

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
