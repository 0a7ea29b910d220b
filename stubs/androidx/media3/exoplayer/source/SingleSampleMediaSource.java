// Stand-in for media3's SingleSampleMediaSource: a side-loaded subtitle file as a source of one text track (nothing is read or decoded).
package androidx.media3.exoplayer.source;

import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;

import java.util.Collections;

public final class SingleSampleMediaSource implements MediaSource {
    private final MediaItem.SubtitleConfiguration subtitle;
    private final long durationUs;

    private SingleSampleMediaSource(MediaItem.SubtitleConfiguration subtitle, long durationUs) {
        this.subtitle = subtitle;
        this.durationUs = durationUs;
    }

    @Override
    public MediaItem getMediaItem() {
        return MediaItem.fromUri(subtitle.uri.toString());
    }

    /**
     * Listeners are dropped, so no load events are heard; media3's source reports its sample load
     * to them.
     */
    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
    }

    @Override
    public void prepareSource(MediaSourceCaller caller, TransferListener transferListener, PlayerId playerId) {
        caller.onSourceInfoRefreshed(this, new Timeline(new long[] {durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000}));
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id) {
        Format format = new Format.Builder().setId(subtitle.uri.toString()).setSampleMimeType(subtitle.mimeType)
                .setLanguage(subtitle.language).setSelectionFlags(subtitle.selectionFlags).build();
        TrackGroupArray groups = new TrackGroupArray(Collections.singletonList(
                new Tracks.Group(C.TRACK_TYPE_TEXT, format, (subtitle.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0)));
        return () -> groups;
    }

    @Override
    public void releaseSource(MediaSourceCaller caller) {
    }

    public static final class Factory {
        /** The stand-in reads nothing through the data source. */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public SingleSampleMediaSource createMediaSource(MediaItem.SubtitleConfiguration subtitle, long durationUs) {
            return new SingleSampleMediaSource(subtitle, durationUs);
        }
    }
}
