/*
 * get calls the ExoPlayer.Builder helper that kind selects, passes the stored factory and returns
 * its result. kind is fixed at construction, so one instance always makes the same call.
 */
package com.lorretec;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Supplies the media source factory to one of four builder calls, chosen by kind.
 */
public final class MediaSourceFactorySupplier implements ValueSupplier {
    public final int kind;
    public final MediaSource.Factory mediaSourceFactory;

    public MediaSourceFactorySupplier(MediaSource.Factory mediaSourceFactory, int kind) {
        this.kind = kind;
        this.mediaSourceFactory = mediaSourceFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.mediaSourceFactoryOfContextBuilder(this.mediaSourceFactory);
            case 1:
                return ExoPlayer.Builder.mediaSourceFactoryOfRenderersBuilder(this.mediaSourceFactory);
            case 2:
                return ExoPlayer.Builder.mediaSourceFactoryOfMediaSourceBuilder(this.mediaSourceFactory);
            // Any kind other than 0, 1 or 2, negatives included, falls to the setter form.
            default:
                return ExoPlayer.Builder.mediaSourceFactoryOfSetter(this.mediaSourceFactory);
        }
    }
}
