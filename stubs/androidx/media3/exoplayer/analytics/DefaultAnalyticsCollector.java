// Stand-in for media3's DefaultAnalyticsCollector: hears the player, its media sources, renderers, DRM and bandwidth meter, and sends each as an AnalyticsListener event through the app's AnalyticsEvent* pieces.
package androidx.media3.exoplayer.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.lorretec.ActionRunnable;
import com.lorretec.AnalyticsEvent;
import com.lorretec.BooleanIntEvent;
import com.lorretec.IntEvent;
import com.lorretec.IntLongLongEvent;
import com.lorretec.LoadEvent;
import com.lorretec.MediaLoadDataEvent;
import com.lorretec.AnalyticsEventAction;
import com.lorretec.AnalyticsEventDispatch;
import com.lorretec.AnalyticsEventInvoker;
import com.lorretec.AnalyticsErrorEvent;
import com.lorretec.InputFormatEvent;
import com.lorretec.MetadataEvent;
import com.lorretec.PlayerErrorEvent;

import java.io.IOException;

public class DefaultAnalyticsCollector implements Player.Listener, MediaSourceEventListener, VideoRendererEventListener,
        DrmSessionEventListener, DefaultBandwidthMeter.EventListener {
    private final Clock clock;
    private final ListenerSet<AnalyticsListener> listeners;
    private final Handler handler;
    private Player player;

    /**
     * Takes the looper here; media3's constructor takes only the clock and gets the looper with
     * setPlayer(Player, Looper), which also checks its state.
     */
    public DefaultAnalyticsCollector(Clock clock, Looper looper) {
        this.clock = clock;
        this.listeners = new ListenerSet<>(looper, null);
        this.handler = new Handler(looper);
    }

    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnalyticsListener listener) {
        listeners.remove(listener);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /** Posted, so that events the player sends while it is released still go out first. */
    public void release() {
        handler.post(new ActionRunnable(this, 0));
    }

    /**
     * Every event that calls time() without arguments, whether a player, renderer or bandwidth
     * event, carries window 0 and no media period; media3 fills in the current, playing, reading
     * or loading period of the player's timeline.
     */
    private EventTime time(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        return new EventTime(clock.elapsedRealtime(), windowIndex, mediaPeriodId,
                player == null ? 0 : player.getCurrentPosition());
    }

    private EventTime time() {
        return time(0, null);
    }

    private void send(ListenerSet.Event<AnalyticsListener> event) {
        // Every event goes out under the same flag, -1; media3 passes each event's own
        // AnalyticsListener.EVENT_ constant and gathers them for onEvents, which this stub's
        // listener lacks.
        listeners.sendEvent(-1, event);
    }

    // The player's changes.
    @Override
    public void onPlaybackStateChanged(int state) {
        send(new IntEvent(time(), state, 0));
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        send(new IntEvent(time(), repeatMode, 1));
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        send(new IntEvent(time(), audioSessionId, 2));
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        send(new IntEvent(time(), reason, 3));
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        send(new IntEvent(time(), reason, 4));
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        send(new BooleanIntEvent(time(), playWhenReady, reason, 0));
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        send(new BooleanIntEvent(time(), playWhenReady, playbackState, 2));
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        send(new BooleanIntEvent(time(), volume, muted));
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        send(new AnalyticsEventAction(time(), seekBackIncrementMs, 0));
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        send(new AnalyticsEventAction(time(), seekForwardIncrementMs, 1));
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        send(new AnalyticsEventAction(time(), maxSeekToPreviousPositionMs, 2));
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        send(new MetadataEvent(time(), mediaMetadata, 0));
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        send(new MetadataEvent(time(), mediaMetadata, 1));
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        send(new PlayerErrorEvent(time(), error, 0));
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        send(new PlayerErrorEvent(time(), error, 1));
    }

    public void notifySeekStarted() {
        send(new AnalyticsEventInvoker(time(), 4));
    }

    // The media sources' loads.
    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        send(new LoadEvent(time(windowIndex, id), info, data, 0));
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        send(new LoadEvent(time(windowIndex, id), info, data, 1));
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        send(new LoadEvent(time(windowIndex, id), info, data, 2));
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        EventTime t = time(windowIndex, id);
        send(l -> l.onLoadError(t, info, data, error, wasCanceled));
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId id, MediaLoadData data) {
        send(new MediaLoadDataEvent(time(windowIndex, id), data, 0));
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId id, MediaLoadData data) {
        send(new MediaLoadDataEvent(time(windowIndex, id), data, 1));
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        send(new IntLongLongEvent(time(), elapsedMs, bytesTransferred, bitrateEstimate, 1));
    }

    // The renderers.
    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        send(new AnalyticsEventDispatch(time(), decoderName, initializedTimestampMs, initializationDurationMs, 0));
    }

    @Override
    public void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {
        send(new InputFormatEvent(time(), format, evaluation, 0));
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        EventTime t = time();
        send(l -> l.onDroppedVideoFrames(t, count, elapsedMs));
    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        EventTime t = time();
        send(l -> l.onVideoFrameProcessingOffset(t, totalProcessingOffsetUs, frameCount));
    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {
        send(new AnalyticsEvent(time(), decoderName, 0));
    }

    @Override
    public void onVideoCodecError(Exception error) {
        send(new AnalyticsErrorEvent(time(), error, 3));
    }

    /**
     * Media3's collector is an AudioRendererEventListener, but this one implements no audio
     * listener type, so these audio methods run only when called on the collector directly.
     */
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        send(new AnalyticsEventDispatch(time(), decoderName, initializedTimestampMs, initializationDurationMs, 1));
    }

    public void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {
        send(new InputFormatEvent(time(), format, evaluation, 1));
    }

    public void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
        send(new AnalyticsEventAction(time(), playoutStartSystemTimeMs, 3));
    }

    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        send(new IntLongLongEvent(time(), bufferSize, bufferSizeMs, elapsedSinceLastFeedMs, 0));
    }

    public void onAudioDecoderReleased(String decoderName) {
        send(new AnalyticsEvent(time(), decoderName, 1));
    }

    public void onAudioSinkError(Exception error) {
        send(new AnalyticsErrorEvent(time(), error, 1));
    }

    public void onAudioCodecError(Exception error) {
        send(new AnalyticsErrorEvent(time(), error, 2));
    }

    // DRM.
    @Override
    public void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId id, int state) {
        send(new IntEvent(time(windowIndex, id), state, 5));
    }

    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId id) {
        send(new AnalyticsEventInvoker(time(windowIndex, id), 0));
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId id) {
        send(new AnalyticsEventInvoker(time(windowIndex, id), 1));
    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId id) {
        send(new AnalyticsEventInvoker(time(windowIndex, id), 2));
    }

    @Override
    public void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId id) {
        send(new AnalyticsEventInvoker(time(windowIndex, id), 3));
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId id, Exception error) {
        send(new AnalyticsErrorEvent(time(windowIndex, id), error, 0));
    }

    /** The release itself: the last event, then no listener hears more. */
    public static void releaseInternal(DefaultAnalyticsCollector collector) {
        collector.send(new AnalyticsEventInvoker(collector.time(), 5));
        collector.listeners.release();
    }

    // What the AnalyticsEvent* pieces call, one listener method each.
    public static void notifyVideoDecoderReleased(EventTime t, String name, AnalyticsListener l) {
        l.onVideoDecoderReleased(t, name);
    }

    public static void notifyAudioDecoderReleased(EventTime t, String name, AnalyticsListener l) {
        l.onAudioDecoderReleased(t, name);
    }

    public static void notifyPlayWhenReadyChanged(EventTime t, boolean playWhenReady, int reason, AnalyticsListener l) {
        l.onPlayWhenReadyChanged(t, playWhenReady, reason);
    }

    public static void notifyDeviceVolumeChanged(EventTime t, int volume, boolean muted, AnalyticsListener l) {
        l.onDeviceVolumeChanged(t, volume, muted);
    }

    public static void notifyPlayerStateChanged(EventTime t, boolean playWhenReady, int state, AnalyticsListener l) {
        l.onPlayerStateChanged(t, playWhenReady, state);
    }

    public static void notifyPlaybackStateChanged(EventTime t, int state, AnalyticsListener l) {
        l.onPlaybackStateChanged(t, state);
    }

    public static void notifyRepeatModeChanged(EventTime t, int repeatMode, AnalyticsListener l) {
        l.onRepeatModeChanged(t, repeatMode);
    }

    public static void notifyAudioSessionIdChanged(EventTime t, int audioSessionId, AnalyticsListener l) {
        l.onAudioSessionIdChanged(t, audioSessionId);
    }

    public static void notifyPlaybackSuppressionReasonChanged(EventTime t, int reason, AnalyticsListener l) {
        l.onPlaybackSuppressionReasonChanged(t, reason);
    }

    public static void notifyTimelineChanged(EventTime t, int reason, AnalyticsListener l) {
        l.onTimelineChanged(t, reason);
    }

    public static void notifyDrmSessionAcquired(EventTime t, int state, AnalyticsListener l) {
        l.onDrmSessionAcquired(t, state);
    }

    public static void notifyAudioUnderrun(EventTime t, int bufferSize, long bufferSizeMs, long elapsedMs, AnalyticsListener l) {
        l.onAudioUnderrun(t, bufferSize, bufferSizeMs, elapsedMs);
    }

    public static void notifyBandwidthEstimate(EventTime t, int loadTimeMs, long bytes, long bitrate, AnalyticsListener l) {
        l.onBandwidthEstimate(t, loadTimeMs, bytes, bitrate);
    }

    public static void notifyLoadStarted(EventTime t, LoadEventInfo info, MediaLoadData data, AnalyticsListener l) {
        l.onLoadStarted(t, info, data);
    }

    public static void notifyLoadCompleted(EventTime t, LoadEventInfo info, MediaLoadData data, AnalyticsListener l) {
        l.onLoadCompleted(t, info, data);
    }

    public static void notifyLoadCanceled(EventTime t, LoadEventInfo info, MediaLoadData data, AnalyticsListener l) {
        l.onLoadCanceled(t, info, data);
    }

    public static void notifyUpstreamDiscarded(EventTime t, MediaLoadData data, AnalyticsListener l) {
        l.onUpstreamDiscarded(t, data);
    }

    public static void notifyDownstreamFormatChanged(EventTime t, MediaLoadData data, AnalyticsListener l) {
        l.onDownstreamFormatChanged(t, data);
    }

    public static void notifySeekBackIncrementChanged(EventTime t, long value, AnalyticsListener l) {
        l.onSeekBackIncrementChanged(t, value);
    }

    public static void notifySeekForwardIncrementChanged(EventTime t, long value, AnalyticsListener l) {
        l.onSeekForwardIncrementChanged(t, value);
    }

    public static void notifyMaxSeekToPreviousPositionChanged(EventTime t, long value, AnalyticsListener l) {
        l.onMaxSeekToPreviousPositionChanged(t, value);
    }

    public static void notifyAudioPositionAdvancing(EventTime t, long value, AnalyticsListener l) {
        l.onAudioPositionAdvancing(t, value);
    }

    public static void notifyVideoDecoderInitialized(EventTime t, String name, long initializedMs, long durationMs, AnalyticsListener l) {
        l.onVideoDecoderInitialized(t, name, initializedMs, durationMs);
    }

    public static void notifyAudioDecoderInitialized(EventTime t, String name, long initializedMs, long durationMs, AnalyticsListener l) {
        l.onAudioDecoderInitialized(t, name, initializedMs, durationMs);
    }

    public static void notifyDrmKeysLoaded(EventTime t, AnalyticsListener l) {
        l.onDrmKeysLoaded(t);
    }

    public static void notifyDrmKeysRestored(EventTime t, AnalyticsListener l) {
        l.onDrmKeysRestored(t);
    }

    public static void notifyDrmKeysRemoved(EventTime t, AnalyticsListener l) {
        l.onDrmKeysRemoved(t);
    }

    public static void notifyDrmSessionReleased(EventTime t, AnalyticsListener l) {
        l.onDrmSessionReleased(t);
    }

    public static void notifySeekStarted(EventTime t, AnalyticsListener l) {
        l.onSeekStarted(t);
    }

    public static void notifyPlayerReleased(EventTime t, AnalyticsListener l) {
        l.onPlayerReleased(t);
    }

    public static void notifyDrmSessionManagerError(EventTime t, Exception e, AnalyticsListener l) {
        l.onDrmSessionManagerError(t, e);
    }

    public static void notifyAudioSinkError(EventTime t, Exception e, AnalyticsListener l) {
        l.onAudioSinkError(t, e);
    }

    public static void notifyAudioCodecError(EventTime t, Exception e, AnalyticsListener l) {
        l.onAudioCodecError(t, e);
    }

    public static void notifyVideoCodecError(EventTime t, Exception e, AnalyticsListener l) {
        l.onVideoCodecError(t, e);
    }

    public static void notifyVideoInputFormatChanged(EventTime t, Format format, DecoderReuseEvaluation evaluation, AnalyticsListener l) {
        l.onVideoInputFormatChanged(t, format, evaluation);
    }

    public static void notifyAudioInputFormatChanged(EventTime t, Format format, DecoderReuseEvaluation evaluation, AnalyticsListener l) {
        l.onAudioInputFormatChanged(t, format, evaluation);
    }

    public static void notifyMediaMetadataChanged(EventTime t, MediaMetadata metadata, AnalyticsListener l) {
        l.onMediaMetadataChanged(t, metadata);
    }

    public static void notifyPlaylistMetadataChanged(EventTime t, MediaMetadata metadata, AnalyticsListener l) {
        l.onPlaylistMetadataChanged(t, metadata);
    }

    public static void notifyPlayerError(EventTime t, PlaybackException error, AnalyticsListener l) {
        l.onPlayerError(t, error);
    }

    public static void notifyPlayerErrorChanged(EventTime t, PlaybackException error, AnalyticsListener l) {
        l.onPlayerErrorChanged(t, error);
    }
}
