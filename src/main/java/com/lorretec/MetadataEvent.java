/*
 * Packs one metadata change as a ListenerSet event, so the same event time and metadata can be
 * delivered to each analytics listener in turn. Each listener is routed to the collector's
 * media-metadata or playlist-metadata notifier.
 */
package com.lorretec;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class MetadataEvent implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata mediaMetadata;

    public MetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.mediaMetadata = mediaMetadata;
    }

    /**
     * The listener set hands each registered listener over as a plain Object, so it is cast to
     * AnalyticsListener before forwarding.
     */
    @Override
    public final void invoke(Object obj) {
        // Type 0 calls DefaultAnalyticsCollector.notifyMediaMetadataChanged; every other value calls
        // notifyPlaylistMetadataChanged with the same event time and metadata.
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.notifyMediaMetadataChanged(this.eventTime, this.mediaMetadata, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.notifyPlaylistMetadataChanged(this.eventTime, this.mediaMetadata, (AnalyticsListener) obj);
                return;
        }
    }
}
