package com.lorretec;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;

import com.github.tvbox.osc.ui.dialog.GridFilterDialog;

import java.util.Objects;

public final class DispatchCallback implements Handler.Callback, GridFilterDialog.Callback {
    public final int type;
    public final Object target;

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Type 0 forwards to a ListenerSet; any other type handles the player's timeout message.
    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (this.type) {
            case 0:
                return ListenerSet.handleMessage((ListenerSet) this.target, msg);
            default:
                PlayFragment player = (PlayFragment) this.target;
                Objects.requireNonNull(player);
                boolean handled = false;
                // Only the player's own timeout message is handled; any other message returns
                // false.
                if (msg.what == player.playTimeoutWhat) {
                    player.onPlayTimeout();
                    // Returning true while auto-retrying marks the message handled; otherwise the
                    // error is shown and false is returned.
                    if (player.autoRetrying) {
                        handled = true;
                    } else {
                        player.showError("播放错误", false);
                    }
                }
                return handled;
        }
    }

    /** Kind 11: the filters of a category grid changed, so it loads again from page 1. */
    @Override
    public void change() {
        SortGridFragment fragment = (SortGridFragment) this.target;
        fragment.page = 1;
        fragment.reload();
    }
}
