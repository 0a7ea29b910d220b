package com.github.tvbox.osc.player.controller;

import android.view.View;
import android.widget.TextView;

import com.lorretec.ActionRunnable;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The controls over the live player: a tip that tells the player's state and hides 3 s after it
 * last changed (ActionRunnable kind 5).
 */
public class LiveController extends BaseController implements VideoView.OnStateChangeListener {
    public final TextView tipView;
    public final Runnable hideTip = new ActionRunnable(this, 5);

    public LiveController(TextView tipView) {
        this.tipView = tipView;
    }

    public void showTip(String text) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        tipView.removeCallbacks(hideTip);
        tipView.postDelayed(hideTip, 3000);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PREPARING) {
            showTip("加载中...");
        } else if (playState == VideoView.STATE_ERROR) {
            showTip("播放失败，请换个线路或频道");
        } else if (playState == VideoView.STATE_PLAYING) {
            hideTip.run();
        }
    }
}
