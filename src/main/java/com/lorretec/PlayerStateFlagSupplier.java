/*
 * Defers one SimpleBasePlayer helper that takes a state and a boolean until get is called, then
 * returns that helper's result. The single boolean field is passed to whichever helper kind
 * selects.
 */
package com.lorretec;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateFlagSupplier implements ValueSupplier {
    public final SimpleBasePlayer.State state;

    /**
     * Despite its name, this is the boolean argument for every kind, not only kind 0.
     */
    public final boolean playWhenReady;

    public final int kind;

    @Override
    public final Object get() {
        // kind picks which SimpleBasePlayer helper gets state and playWhenReady; any value other
        // than 0, 1 or 2 uses the last helper.
        switch (kind) {
            case 0:
                return SimpleBasePlayer.withPlayWhenReady(state, playWhenReady);
            case 1:
                return SimpleBasePlayer.withShuffleModeEnabled(state, playWhenReady);
            case 2:
                return SimpleBasePlayer.withDeviceMuted(state, playWhenReady);
            default:
                return SimpleBasePlayer.withDeviceMutedForFlags(state, playWhenReady);
        }
    }

    /**
     * kind comes last among the arguments. Nothing is computed here; each get calls the helper
     * afresh.
     */
    public PlayerStateFlagSupplier(SimpleBasePlayer.State state, boolean playWhenReady, int kind) {
        this.kind = kind;
        this.state = state;
        this.playWhenReady = playWhenReady;
    }
}
