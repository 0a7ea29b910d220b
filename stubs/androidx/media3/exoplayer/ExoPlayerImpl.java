// Stand-in for media3's ExoPlayerImpl: plays a media URL without decoding: it loads what the media declares, goes through the player states, and runs the position on with the clock at its speed.
package androidx.media3.exoplayer;

import android.os.Handler;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Clock;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;

import com.lorretec.ListenableFuture;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

final class ExoPlayerImpl extends SimpleBasePlayer implements ExoPlayer, MediaSource.MediaSourceCaller {
    /** One frame at 25 frames a second. */
    private static final int WORK_INTERVAL_MS = 40;
    private final Handler handler;
    private final MediaSource.Factory mediaSourceFactory;
    private final DefaultAnalyticsCollector analyticsCollector;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final MediaCodecVideoRenderer videoRenderer;
    private final Runnable work = this::doSomeWork;
    private MediaSource mediaSource;
    private MediaSource pendingSource;
    private boolean sourcePrepared;
    private boolean sourceReady;

    ExoPlayerImpl(Builder builder) {
        super(builder.looper);
        handler = new Handler(builder.looper);
        mediaSourceFactory = (MediaSource.Factory) builder.mediaSourceFactorySupplier.get();
        analyticsCollector = new DefaultAnalyticsCollector(Clock.DEFAULT, builder.looper);
        analyticsCollector.setPlayer(this);
        addListener(analyticsCollector);
        MediaCodecVideoRenderer video = null;
        // Only the last MediaCodecVideoRenderer the factory returns is kept, and the audio and
        // text renderers are dropped; media3 plays through every renderer the factory returns.
        for (Renderer renderer : ((RenderersFactory) builder.renderersFactorySupplier.get()).createRenderers(handler, analyticsCollector)) {
            if (renderer instanceof MediaCodecVideoRenderer) {
                video = (MediaCodecVideoRenderer) renderer;
            }
        }
        videoRenderer = video;
        bandwidthMeter = new DefaultBandwidthMeter.Builder(builder.context).build();
        bandwidthMeter.addEventListener(handler, analyticsCollector);
    }

    @Override
    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsCollector.addListener(listener);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        setMediaSource(mediaSource, true);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        pendingSource = mediaSource;
        setMediaItems(Collections.singletonList(mediaSource.getMediaItem()), 0, resetPosition ? 0 : getCurrentPosition());
    }

    @Deprecated
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        setMediaSource(mediaSource, resetPosition);
        prepare();
    }

    private static ListenableFuture<?> done() {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(null);
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        releaseSource();
        mediaSource = pendingSource != null ? pendingSource : mediaItems.isEmpty() ? null : mediaSourceFactory.createMediaSource(mediaItems.get(startIndex));
        pendingSource = null;
        if (mediaSource != null && getPlaybackState() != STATE_IDLE) {
            handler.post(this::prepareSource);
        }
        return done();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        if (mediaSource != null && !sourcePrepared) {
            handler.post(this::prepareSource);
        }
        return done();
    }

    private void prepareSource() {
        if (mediaSource == null || sourcePrepared) {
            return;
        }
        sourcePrepared = true;
        mediaSource.addEventListener(handler, analyticsCollector);
        mediaSource.prepareSource(this, bandwidthMeter, PlayerId.UNSET);
        State s = getState().copy();
        s.isLoading = true;
        updateState(s);
        schedule(0);
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        if (source != mediaSource) {
            return;
        }
        sourceReady = true;
        State s = getState().copy();
        s.timeline = timeline;
        s.timelineChangeReason = TIMELINE_CHANGE_REASON_SOURCE_UPDATE;
        s.durationMs = timeline.getWindowDurationMs(0);
        s.tracks = new Tracks(source.createPeriod(new MediaSource.MediaPeriodId(0)).getTrackGroups().groups);
        s.isLoading = false;
        for (Tracks.Group group : s.tracks.getGroups()) {
            if (group.type == C.TRACK_TYPE_VIDEO && group.selected) {
                // The size comes straight from the selected track's format, with unset negative
                // dimensions shown as 0; media3 reports the size the video renderer puts out.
                s.videoSize = new VideoSize(Math.max(0, group.format.width), Math.max(0, group.format.height));
                videoRenderer.enable(group.format);
                s.newlyRenderedFirstFrame = true;
            }
        }
        updateState(s);
        schedule(0);
    }

    private void schedule(long delayMs) {
        handler.removeCallbacks(work);
        handler.postDelayed(work, delayMs);
    }

    private void doSomeWork() {
        State s = getState();
        if (s.playbackState == STATE_BUFFERING) {
            // Playback turns ready as soon as the timeline has arrived, with no buffered data
            // weighed; media3 asks its LoadControl whether enough is buffered first.
            if (sourceReady) {
                s = s.copy();
                s.playbackState = STATE_READY;
                updateState(s);
            } else {
                try {
                    mediaSource.maybeThrowSourceInfoRefreshError();
                } catch (IOException e) {
                    fail(e);
                    return;
                }
            }
        }
        if (s.isPlaying()) {
            long positionMs = s.position();
            videoRenderer.render(positionMs);
            if (s.durationMs != C.TIME_UNSET && positionMs >= s.durationMs) {
                videoRenderer.stop();
                s = s.copy();
                s.playbackState = STATE_ENDED;
                updateState(s);
                return;
            }
        }
        if (s.playbackState == STATE_BUFFERING || s.isPlaying()) {
            schedule(WORK_INTERVAL_MS);
        }
    }

    private void fail(IOException e) {
        int code = e instanceof HttpDataSource.InvalidResponseCodeException ? PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
                : e instanceof HttpDataSource.HttpDataSourceException ? PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                : e instanceof FileNotFoundException ? PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                : PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
        releaseSource();
        State s = getState().copy();
        s.playerError = new PlaybackException("Source error", e, code);
        s.playbackState = STATE_IDLE;
        s.isLoading = false;
        updateState(s);
    }

    private void releaseSource() {
        handler.removeCallbacks(work);
        if (mediaSource != null && sourcePrepared) {
            mediaSource.releaseSource(this);
            // A stopped source is loaded again from its item when the player is prepared again.
            mediaSource = mediaSourceFactory.createMediaSource(mediaSource.getMediaItem());
        }
        sourcePrepared = false;
        sourceReady = false;
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        if (!playWhenReady) {
            videoRenderer.stop();
        }
        schedule(0);
        return done();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs) {
        analyticsCollector.notifySeekStarted();
        videoRenderer.seeked();
        schedule(0);
        return done();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        videoRenderer.stop();
        releaseSource();
        return done();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        handleStop();
        analyticsCollector.release();
        return done();
    }
}
