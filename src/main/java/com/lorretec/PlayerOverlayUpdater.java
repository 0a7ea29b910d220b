package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.PlayActivity;

/**
 * The tip is always made visible; the loading mark and the error mark (topLayout) are shown or
 * set GONE according to their flags.
 */
public final class PlayerOverlayUpdater implements Runnable {
    public final PlayActivity activity;
    public final String text;
    public final boolean showTop;
    public final boolean showBottom;

    @Override
    public final void run() {
        activity.tipLayout.setText(this.text);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(showTop ? View.VISIBLE: View.GONE);
        activity.topLayout.setVisibility(!showBottom ? View.GONE : View.VISIBLE);
    }

    public PlayerOverlayUpdater(PlayActivity outer, String text, boolean showTop, boolean showBottom) {
        activity = outer;
        this.text = text;
        this.showTop = showTop;
        this.showBottom = showBottom;
    }
}
