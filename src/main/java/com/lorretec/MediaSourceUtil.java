/*
 * Static helpers over a MediaSource that give fixed answers: one window is always reported, no
 * item is ever supported, no timeline is given, and releasing an item does nothing. Only prepare
 * reaches the source.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceUtil {
    @UnstableApi
    public static boolean isSingleWindow(MediaSource mediaSource) {
        // A source gives one window unless it says otherwise; this says nothing of liveness.
        return true;
    }

    @Deprecated
    @UnstableApi
    public static void prepare(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, @Nullable TransferListener transferListener) {
        // Forwards to the three-argument prepareSource with PlayerId.UNSET, since this call
        // carries no player id.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }

    @UnstableApi
    public static void releaseItem(MediaSource mediaSource, MediaItem mediaItem) {
    }

    @UnstableApi
    public static boolean supportsItem(MediaSource mediaSource, MediaItem mediaItem) {
        return false;
    }

    @Nullable
    @UnstableApi
    public static Timeline getTimeline(MediaSource mediaSource) {
        // Callers must handle the null result.
        return null;
    }
}
