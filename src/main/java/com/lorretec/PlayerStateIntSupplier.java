/*
 * Defers a SimpleBasePlayer state change that takes one int. get() applies the stored index to the
 * stored state as a repeat mode for kind 0, as a device volume for kind 1, or through
 * withDeviceVolumeForFlags for any other kind.
 */
package com.lorretec;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateIntSupplier implements ValueSupplier {
    public final int kind;
    public final SimpleBasePlayer.State state;
    public final int index;

    public PlayerStateIntSupplier(SimpleBasePlayer.State state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object get() {
        int mode = this.kind;
        if (mode == 0) {
            return SimpleBasePlayer.withRepeatMode(this.state, this.index);
        }
        if (mode != 1) {
            return SimpleBasePlayer.withDeviceVolumeForFlags(this.state, this.index);
        }
        return SimpleBasePlayer.withDeviceVolume(this.state, this.index);
    }
}
