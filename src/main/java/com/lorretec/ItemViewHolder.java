package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.VodController;

/**
 * The player embedded in a screen: its controls, what it plays, and its play timeout.
 */
public class ItemViewHolder extends BaseFragment {
    public VodController controller;
    public VodInfo playInfo;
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
