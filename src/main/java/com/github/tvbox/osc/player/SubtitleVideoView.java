package com.github.tvbox.osc.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.github.tvbox.osc.ui.view.SubtitleTextView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The video view of the player screen, with its two subtitle views at the bottom: one for the
 * text of subtitle files, one for the cues of the player's own tracks.
 */
public class SubtitleVideoView extends VideoView {
    public final SubtitleTextView textSubtitleView;
    public final SubtitleTextView subtitleView;

    public SubtitleVideoView(Context context) {
        super(context);
        textSubtitleView = new SubtitleTextView(context);
        subtitleView = new SubtitleTextView(context);
        addView(textSubtitleView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        addView(subtitleView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    /** Only one of the two shows: the text view for file subtitles, else the cue view. */
    public void setSubTitleStyle(boolean text) {
        textSubtitleView.setVisibility(text ? View.VISIBLE : View.GONE);
        subtitleView.setVisibility(text ? View.GONE : View.VISIBLE);
    }
}
