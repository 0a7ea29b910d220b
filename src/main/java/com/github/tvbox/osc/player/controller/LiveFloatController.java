package com.github.tvbox.osc.player.controller;

import android.view.View;
import android.widget.TextView;

import com.lorretec.ActionRunnable;

/**
 * The bar that floats over the live player when the channel changes: its number and name, hidden
 * 5 s later (ActionRunnable kind 6).
 */
public class LiveFloatController extends BaseController {
    public final TextView tipView;
    public final Runnable hideTip = new ActionRunnable(this, 6);

    public LiveFloatController(TextView tipView) {
        this.tipView = tipView;
    }

    public void showTip(String text) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        tipView.removeCallbacks(hideTip);
        tipView.postDelayed(hideTip, 5000);
    }
}
