/*
 * Runs each runnable the way its kind selects. Kinds 0 and 1 both post it to the target as an
 * android Handler. Any other kind hands it to SimpleBasePlayer.postOrRunOnApplicationHandler with
 * the target as the player.
 */
package com.lorretec;

import android.os.Handler;

import androidx.media3.common.SimpleBasePlayer;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Object target;
    public final int kind;

    public HandlerExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // The target must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(runnable);
                return;
            case 1:
                ((Handler) this.target).post(runnable);
                return;
            default:
                SimpleBasePlayer.postOrRunOnApplicationHandler((SimpleBasePlayer) this.target, runnable);
                return;
        }
    }
}
