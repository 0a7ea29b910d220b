// Stand-in for media3's MediaSource: loads a media item for a player and tells it the timeline and the tracks.
package androidx.media3.exoplayer.source;

import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.lorretec.MediaSourceUtil;
import com.lorretec.MediaSources;

import java.io.IOException;

public interface MediaSource {
    MediaItem getMediaItem();

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener, PlayerId playerId);

    @Deprecated
    default void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener) {
        MediaSourceUtil.prepare(this, caller, mediaTransferListener);
    }

    /** Throws the error that stopped the load, if any. */
    void maybeThrowSourceInfoRefreshError() throws IOException;

    /**
     * Takes only the period id; media3's createPeriod also takes an allocator and a start
     * position.
     */
    MediaPeriod createPeriod(MediaPeriodId id);

    void releaseSource(MediaSourceCaller caller);

    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);

        default Factory setCmcdConfigurationFactory(CmcdConfiguration.Factory cmcdConfigurationFactory) {
            return MediaSources.withCmcd(this, cmcdConfigurationFactory);
        }
    }

    /**
     * Keeps only the period uid; media3's MediaPeriodId also carries ad group, ad index and window
     * sequence fields.
     */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
