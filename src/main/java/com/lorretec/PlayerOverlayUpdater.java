package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.PlayActivity;

/**
 * The caption is always made visible; top and bottom bars are shown or set GONE according to their
 * flags.
 */
public final class PlayerOverlayUpdater implements Runnable {
    public final PlayActivity activity;
    public final String text;
    public final boolean showTop;
    public final boolean showBottom;

    @Override
    public final void run() {
        activity.captionView.setText(this.text);
        activity.captionView.setVisibility(View.VISIBLE);
        activity.topView.setVisibility(showTop ? View.VISIBLE: View.GONE);
        activity.bottomView.setVisibility(!showBottom ? View.GONE : View.VISIBLE);
    }

    public PlayerOverlayUpdater(PlayActivity outer, String text, boolean showTop, boolean showBottom) {
        activity = outer;
        this.text = text;
        this.showTop = showTop;
        this.showBottom = showBottom;
    }
}
