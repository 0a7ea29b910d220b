/*
 * Runs one of two actions on a single player control view. Action 0 calls the static progress
 * update for that view, and any other value hides it.
 */
package com.lorretec;

import androidx.media3.ui.LegacyPlayerControlView;

public final class PlayerControlTask implements Runnable {
    public final int actionType;
    public final LegacyPlayerControlView playerView;

    public PlayerControlTask(LegacyPlayerControlView playerView, int actionType) {
        this.actionType = actionType;
        this.playerView = playerView;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                LegacyPlayerControlView.updateProgress(playerView);
                return;
            default:
                playerView.hide();
                return;
        }
    }
}
