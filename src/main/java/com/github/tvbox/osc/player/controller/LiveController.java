/*
 * Shows one text tip over the live player, driven by play-state callbacks: preparing and error
 * each show their message, and playing hides it. show() makes the tip visible and reschedules
 * hideTip on this view, while hide() cancels any pending hideTip and runs it at once. The
 * package-private constructor takes the tip's gravity and the kind given to ActionRunnable, so a
 * subclass can place the tip elsewhere.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretec.ActionRunnable;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The controls over the live player: a tip that tells the player's state and hides 3 s after it
 * last changed (ActionRunnable kind 5).
 */
public class LiveController extends BaseController {
    public final TextView tipView;
    public final Runnable hideTip;

    public LiveController(Context context) {
        this(context, Gravity.CENTER, 5);
    }

    /**
     * The public constructor passes Gravity.CENTER and kind 5; the ActionRunnable gets this
     * controller together with hideKind.
     */
    LiveController(Context context, int gravity, int hideKind) {
        super(context);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(20);
        tipView.setBackgroundColor(0x99000000);
        tipView.setPadding(20, 10, 20, 10);
        tipView.setVisibility(View.INVISIBLE);
        // -2 is WRAP_CONTENT, so the tip sizes itself to its text and is placed within the frame
        // by gravity.
        addView(tipView, new FrameLayout.LayoutParams(-2, -2, gravity));
        hideTip = new ActionRunnable(this, hideKind);
    }

    public void showTip(String text) {
        tipView.setText(text);
        show();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PREPARING) {
            showTip("加载中...");
        } else if (playState == VideoView.STATE_ERROR) {
            showTip("播放失败，请换个线路或频道");
        } else if (playState == VideoView.STATE_PLAYING) {
            hide();
        }
    }

    @Override
    public void show() {
        tipView.setVisibility(View.VISIBLE);
        // The removal comes before the post, so only one hide is pending and each new tip gets the
        // full 3000 ms.
        removeCallbacks(hideTip);
        postDelayed(hideTip, 3000);
    }

    @Override
    public void hide() {
        // Cancelling first stops a pending hideTip from running a second time after this immediate
        // run.
        removeCallbacks(hideTip);
        hideTip.run();
    }

    /** A live stream has no progress to redraw. */
    @Override
    public void refresh() {
    }
}
