/*
 * Handler callback for a play screen: a message whose what is 100 stops loading and shows an error
 * tip. It returns false for every message, so the Handler's own handleMessage still runs.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.github.tvbox.osc.ui.activity.PlayActivity;

public class PlayerMessageHandler implements Handler.Callback {
    public final PlayActivity activity;

    public PlayerMessageHandler(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        int what = msg.what;
        if (what == 100) {
            this.activity.stopLoading();
            this.activity.setTip("嗅探错误", false);
        }
        return false;
    }
}
