package com.lorretec;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Supplies a player built by one of four builder calls, chosen by kind.
 */
public final class ExoPlayerFactory implements ValueSupplier {
    public final int kind;
    public final MediaSource.Factory mediaSourceFactory;

    public ExoPlayerFactory(MediaSource.Factory mediaSourceFactory, int i) {
        this.kind = i;
        this.mediaSourceFactory = mediaSourceFactory;
    }

    @Override
    public final Object get() {
        // Any kind other than 0, 1 or 2 takes the default branch.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.OooO0oo(this.mediaSourceFactory);
            case 1:
                return ExoPlayer.Builder.OooOO0o(this.mediaSourceFactory);
            case 2:
                return ExoPlayer.Builder.OooO0O0(this.mediaSourceFactory);
            default:
                return ExoPlayer.Builder.OooOO0O(this.mediaSourceFactory);
        }
    }
}
