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
    public final boolean showLoading;
    public final boolean showError;

    @Override
    public final void run() {
        activity.tipLayout.setText(this.text);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(showLoading ? View.VISIBLE: View.GONE);
        activity.topLayout.setVisibility(!showError ? View.GONE : View.VISIBLE);
    }

    public PlayerOverlayUpdater(PlayActivity outer, String text, boolean showLoading, boolean showError) {
        activity = outer;
        this.text = text;
        this.showLoading = showLoading;
        this.showError = showError;
    }
}
