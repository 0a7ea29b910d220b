// Stand-in for media3's AnalyticsListener: what the analytics collector tells of a player, each with the time it happened.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;

public interface AnalyticsListener {

    /**
     * Holds four of the values in media3's EventTime; media3's also has the event's timeline, the
     * position in the event's own period, the current timeline and period, and the buffered
     * duration.
     */
    final class EventTime {
        public final long realtimeMs;
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onPlaybackStateChanged(EventTime eventTime, int state) {}

    default void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {}

    @Deprecated
    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}

    default void onPlaybackSuppressionReasonChanged(EventTime eventTime, int reason) {}

    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {}

    default void onTimelineChanged(EventTime eventTime, int reason) {}

    default void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {}

    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

    default void onSeekStarted(EventTime eventTime) {}

    default void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {}

    default void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {}

    default void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {}

    default void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {}

    default void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata playlistMetadata) {}

    default void onPlayerError(EventTime eventTime, PlaybackException error) {}

    default void onPlayerErrorChanged(EventTime eventTime, PlaybackException error) {}

    default void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

    default void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

    default void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

    default void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {}

    default void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {}

    default void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {}

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    default void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {}

    default void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {}

    default void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    default void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {}

    default void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {}

    default void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {}

    default void onDrmSessionAcquired(EventTime eventTime, int state) {}

    default void onDrmKeysLoaded(EventTime eventTime) {}

    default void onDrmSessionManagerError(EventTime eventTime, Exception error) {}

    default void onDrmKeysRestored(EventTime eventTime) {}

    default void onDrmKeysRemoved(EventTime eventTime) {}

    default void onDrmSessionReleased(EventTime eventTime) {}

    default void onPlayerReleased(EventTime eventTime) {}
}
