// Stand-in for media3's SimpleBasePlayer: a player kept as one State; each change goes to the listeners through the app's PlayerStateEvent, PlayerListenerEvent and PlayerStateIntSupplier pieces.
package androidx.media3.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Size;

import com.lorretec.HandlerExecutor;
import com.lorretec.ListenableFuture;
import com.lorretec.MediaCallbackKind;
import com.lorretec.PlayerListenerEvent;
import com.lorretec.PlayerStateEvent;
import com.lorretec.PlayerStateIntSupplier;
import com.lorretec.PlayerStateValueSupplier;
import com.lorretec.PlayerStateFlagSupplier;
import com.lorretec.TaggedDelegate;
import com.lorretec.ValueSupplier;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * media3's SimpleBasePlayer starts each public call by checking that it runs on the application
 * thread and, for a command, that the state's available commands allow it; this stub checks
 * neither and acts on every call.
 */
public abstract class SimpleBasePlayer implements Player {
    protected final ListenerSet<Player.Listener> listeners;
    private final Looper applicationLooper;
    private final Handler applicationHandler;
    private State state = new State();

    protected SimpleBasePlayer(Looper applicationLooper) {
        this.applicationLooper = applicationLooper;
        this.applicationHandler = new Handler(applicationLooper);
        this.listeners = new ListenerSet<>(applicationLooper, new TaggedDelegate(this, 0));
    }

    /** The player as it is now; a subclass changes it through updateState. */
    protected State getState() {
        // media3 declares getState abstract, asks the subclass for its state and asks again on
        // invalidateState; here it returns the field that updateState last set.
        return state;
    }

    /**
     * media3's handle methods throw IllegalStateException unless a subclass that offers the
     * command overrides them; here each returns a completed future, so the call still publishes
     * its placeholder state.
     */
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        return done();
    }

    protected ListenableFuture<?> handlePrepare() {
        return done();
    }

    protected ListenableFuture<?> handleStop() {
        return done();
    }

    protected ListenableFuture<?> handleRelease() {
        return done();
    }

    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs) {
        return done();
    }

    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        return done();
    }

    protected ListenableFuture<?> handleSetPlaybackParameters(PlaybackParameters playbackParameters) {
        return done();
    }

    private static ListenableFuture<?> done() {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(null);
    }

    /** Publishes the placeholder now; when the subclass's work is done its state is read again. */
    private void pending(ListenableFuture<?> work, ValueSupplier placeholder) {
        // media3 counts operations in flight, skips the placeholder when the future is already
        // done and nothing else is pending, and asks getState again only when the last one ends;
        // here the placeholder is always published, and each completed future, however many
        // overlap, calls updateState with getState() on its own.
        updateState((State) placeholder.get());
        work.addListener(() -> updateState(getState()), new HandlerExecutor(this, 2));
    }

    protected final void updateState(State s) {
        State o = state;
        state = s;
        if (!o.timeline.equals(s.timeline)) {
            listeners.queueEvent(EVENT_TIMELINE_CHANGED, new PlayerListenerEvent(s, s.timelineChangeReason, 0));
        }
        MediaItem item = s.currentMediaItem();
        if (!Objects.equals(o.currentMediaItem(), item)) {
            listeners.queueEvent(EVENT_MEDIA_ITEM_TRANSITION, new PlayerListenerEvent(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED, 1));
        }
        if (o.playerError != s.playerError) {
            queue(true, EVENT_PLAYER_ERROR, 3);
            queue(s.playerError != null, EVENT_PLAYER_ERROR, 4);
        }
        queue(o.trackSelectionParameters != s.trackSelectionParameters, EVENT_TRACK_SELECTION_PARAMETERS_CHANGED, 14);
        queue(o.tracks != s.tracks, EVENT_TRACKS_CHANGED, 11);
        queue(!o.mediaMetadata.equals(s.mediaMetadata), EVENT_MEDIA_METADATA_CHANGED, 12);
        queue(o.isLoading != s.isLoading, EVENT_IS_LOADING_CHANGED, 5);
        queue(o.isLoading != s.isLoading, EVENT_IS_LOADING_CHANGED, 6);
        queue(o.playWhenReady != s.playWhenReady || o.playbackState != s.playbackState, -1, 7);
        queue(o.playbackState != s.playbackState, EVENT_PLAYBACK_STATE_CHANGED, 0);
        queue(o.playWhenReady != s.playWhenReady || o.playWhenReadyChangeReason != s.playWhenReadyChangeReason, EVENT_PLAY_WHEN_READY_CHANGED, 1);
        queue(o.playbackSuppressionReason != s.playbackSuppressionReason, EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED, 23);
        queue(o.isPlaying() != s.isPlaying(), EVENT_IS_PLAYING_CHANGED, 2);
        queue(!o.playbackParameters.equals(s.playbackParameters), EVENT_PLAYBACK_PARAMETERS_CHANGED, 8);
        queue(o.repeatMode != s.repeatMode, EVENT_REPEAT_MODE_CHANGED, 9);
        queue(o.shuffleModeEnabled != s.shuffleModeEnabled, EVENT_SHUFFLE_MODE_ENABLED_CHANGED, 10);
        queue(o.seekBackIncrementMs != s.seekBackIncrementMs, EVENT_SEEK_BACK_INCREMENT_CHANGED, 20);
        queue(o.seekForwardIncrementMs != s.seekForwardIncrementMs, EVENT_SEEK_FORWARD_INCREMENT_CHANGED, 21);
        queue(o.maxSeekToPreviousPositionMs != s.maxSeekToPreviousPositionMs, EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED, 22);
        queue(o.audioAttributes != s.audioAttributes, EVENT_AUDIO_ATTRIBUTES_CHANGED, 15);
        queue(o.volume != s.volume, EVENT_VOLUME_CHANGED, 16);
        queue(!o.videoSize.equals(s.videoSize), EVENT_VIDEO_SIZE_CHANGED, 17);
        queue(!o.surfaceSize.equals(s.surfaceSize), EVENT_SURFACE_SIZE_CHANGED, 18);
        queue(o.deviceVolume != s.deviceVolume || o.isDeviceMuted != s.isDeviceMuted, EVENT_DEVICE_VOLUME_CHANGED, 19);
        queue(!o.playlistMetadata.equals(s.playlistMetadata), EVENT_PLAYLIST_METADATA_CHANGED, 13);
        queue(o.availableCommands != s.availableCommands, EVENT_AVAILABLE_COMMANDS_CHANGED, 24);
        if (s.newlyRenderedFirstFrame) {
            listeners.queueEvent(EVENT_RENDERED_FIRST_FRAME, MediaCallbackKind.kind0);
        }
        listeners.flushEvents();
    }

    private void queue(boolean changed, int eventFlag, int code) {
        if (changed) {
            listeners.queueEvent(eventFlag, new PlayerStateEvent(state, code));
        }
    }

    @Override
    public final void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public final Looper getApplicationLooper() {
        return applicationLooper;
    }

    @Override
    public final void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        State s = state.copy();
        s.playlist = mediaItems;
        s.currentMediaItemIndex = startIndex;
        s.positionMs = Math.max(0, startPositionMs);
        s.durationMs = C.TIME_UNSET;
        long[] durations = new long[mediaItems.size()];
        Arrays.fill(durations, C.TIME_UNSET);
        s.timeline = new Timeline(durations);
        s.timelineChangeReason = TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED;
        s.tracks = Tracks.EMPTY;
        s.mediaMetadata = mediaItems.isEmpty() ? MediaMetadata.EMPTY : mediaItems.get(startIndex).mediaMetadata;
        pending(handleSetMediaItems(mediaItems, startIndex, startPositionMs), () -> s);
    }

    @Override
    public final MediaItem getCurrentMediaItem() {
        return state.currentMediaItem();
    }

    @Override
    public final void prepare() {
        State s = state.copy();
        s.playerError = null;
        s.playbackState = s.playlist.isEmpty() ? STATE_ENDED : STATE_BUFFERING;
        pending(handlePrepare(), () -> s);
    }

    @Override
    public final void play() {
        setPlayWhenReady(true);
    }

    @Override
    public final void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        pending(handleSetPlayWhenReady(playWhenReady), new PlayerStateFlagSupplier(state, playWhenReady, 0));
    }

    @Override
    public final boolean getPlayWhenReady() {
        return state.playWhenReady;
    }

    @Override
    public final int getPlaybackState() {
        return state.playbackState;
    }

    @Override
    public final boolean isPlaying() {
        return state.isPlaying();
    }

    @Override
    public final boolean isLoading() {
        return state.isLoading;
    }

    @Override
    public final void seekTo(long positionMs) {
        // media3 tells listeners of a seek through onPositionDiscontinuity; updateState here never
        // queues that event, so a listener learns the new position only by calling
        // getCurrentPosition.
        State s = state.copy();
        s.positionMs = s.durationMs == C.TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, s.durationMs));
        if (s.playbackState == STATE_ENDED && s.positionMs < s.durationMs) {
            s.playbackState = STATE_BUFFERING;
        }
        pending(handleSeek(s.currentMediaItemIndex, s.positionMs), () -> s);
    }

    @Override
    public final long getCurrentPosition() {
        return state.position();
    }

    @Override
    public final long getDuration() {
        return state.durationMs;
    }

    @Override
    public final void stop() {
        State s = state.copy();
        s.playbackState = STATE_IDLE;
        s.isLoading = false;
        pending(handleStop(), () -> s);
    }

    @Override
    public final void release() {
        State s = state.copy();
        s.playbackState = STATE_IDLE;
        s.isLoading = false;
        pending(handleRelease(), () -> s);
        listeners.release();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        pending(handleSetPlaybackParameters(playbackParameters), new PlayerStateValueSupplier(state, playbackParameters, 3));
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return state.playbackParameters;
    }

    @Override
    public final PlaybackException getPlayerError() {
        return state.playerError;
    }

    @Override
    public final Tracks getCurrentTracks() {
        return state.tracks;
    }

    @Override
    public final MediaMetadata getMediaMetadata() {
        return state.mediaMetadata;
    }

    @Override
    public final void setPlaylistMetadata(MediaMetadata mediaMetadata) {
        // media3 hands this change to an overridable handleSetPlaylistMetadata; here this setter,
        // like the repeat, shuffle, volume, device, surface, track-selection and audio-attribute
        // setters, passes a completed future, so a subclass gets no hook and sees the new value
        // only in the state.
        pending(done(), new PlayerStateValueSupplier(state, mediaMetadata, 1));
    }

    @Override
    public final void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        pending(done(), new PlayerStateValueSupplier(state, parameters, 2));
    }

    @Override
    public final TrackSelectionParameters getTrackSelectionParameters() {
        return state.trackSelectionParameters;
    }

    public final void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        pending(done(), new PlayerStateValueSupplier(state, audioAttributes, 4));
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        pending(done(), new PlayerStateIntSupplier(state, repeatMode, 0));
    }

    @Override
    public final void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        pending(done(), new PlayerStateFlagSupplier(state, shuffleModeEnabled, 1));
    }

    @Override
    public final void setVolume(float volume) {
        State s = state.copy();
        s.volume = volume;
        pending(done(), () -> s);
    }

    @Override
    public final float getVolume() {
        return state.volume;
    }

    @Deprecated
    public final void setDeviceVolume(int volume) {
        pending(done(), new PlayerStateIntSupplier(state, volume, 1));
    }

    @Override
    public final void setDeviceVolume(int volume, int flags) {
        pending(done(), new PlayerStateIntSupplier(state, volume, 2));
    }

    @Deprecated
    public final void setDeviceMuted(boolean muted) {
        pending(done(), new PlayerStateFlagSupplier(state, muted, 2));
    }

    @Override
    public final void setDeviceMuted(boolean muted, int flags) {
        pending(done(), new PlayerStateFlagSupplier(state, muted, 3));
    }

    @Override
    public final void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        pending(done(), new PlayerStateValueSupplier(state, surfaceHolder, 5));
    }

    @Override
    public final void setVideoSurfaceView(SurfaceView surfaceView) {
        pending(done(), new PlayerStateValueSupplier(state, surfaceView, 6));
    }

    @Override
    public final void clearVideoSurface() {
        pending(done(), new PlayerStateValueSupplier(state, Size.ZERO, 0));
    }

    @Override
    public final VideoSize getVideoSize() {
        return state.videoSize;
    }

    @Override
    public final Commands getAvailableCommands() {
        return state.availableCommands;
    }

    /** Everything a listener can be told, at one moment; the position runs on with the clock. */
    public static final class State implements Cloneable {
        /**
         * media3's State is immutable and made with State.Builder, whose build checks that the
         * values fit together; here every field is public and mutable, changes are made on copy(),
         * and nothing is checked.
         */
        public boolean playWhenReady;
        public int playWhenReadyChangeReason = PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST;
        public int playbackState = STATE_IDLE;
        public int playbackSuppressionReason;
        public PlaybackException playerError;
        public boolean isLoading;
        public int repeatMode;
        public boolean shuffleModeEnabled;
        public long seekBackIncrementMs = 5000;
        public long seekForwardIncrementMs = 15000;
        public long maxSeekToPreviousPositionMs = 3000;
        public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
        public TrackSelectionParameters trackSelectionParameters = TrackSelectionParameters.DEFAULT;
        public AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        public float volume = 1f;
        public int deviceVolume;
        public boolean isDeviceMuted;
        public VideoSize videoSize = VideoSize.UNKNOWN;
        public Size surfaceSize = Size.UNKNOWN;
        /**
         * media3's State.Builder starts with no available commands; a new State here already
         * offers these six.
         */
        public Commands availableCommands = new Commands(new FlagSet(Arrays.asList(COMMAND_PLAY_PAUSE,
                COMMAND_PREPARE, COMMAND_STOP, COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SET_SPEED_AND_PITCH, COMMAND_SET_MEDIA_ITEM)));
        public List<MediaItem> playlist = Collections.emptyList();
        public int currentMediaItemIndex;
        public Timeline timeline = Timeline.EMPTY;
        public int timelineChangeReason;
        public Tracks tracks = Tracks.EMPTY;
        public MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
        public MediaMetadata playlistMetadata = MediaMetadata.EMPTY;
        public boolean newlyRenderedFirstFrame;
        public long durationMs = C.TIME_UNSET;
        public long positionMs;
        /** SystemClock.elapsedRealtime() at which positionMs held. */
        public long positionTimeMs = SystemClock.elapsedRealtime();

        public boolean isPlaying() {
            return playWhenReady && playbackState == STATE_READY && playbackSuppressionReason == 0;
        }

        public long position() {
            if (!isPlaying()) {
                return positionMs;
            }
            long now = positionMs + (long) ((SystemClock.elapsedRealtime() - positionTimeMs) * playbackParameters.speed);
            return durationMs == C.TIME_UNSET ? now : Math.min(now, durationMs);
        }

        public MediaItem currentMediaItem() {
            return playlist.isEmpty() ? null : playlist.get(currentMediaItemIndex);
        }

        /** A copy to change, its position fixed at the present moment. */
        public State copy() {
            try {
                State s = (State) clone();
                s.positionMs = position();
                s.positionTimeMs = SystemClock.elapsedRealtime();
                s.newlyRenderedFirstFrame = false;
                return s;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // The listener calls behind PlayerStateEvent's codes.
    public static void notifyPlaybackStateChanged(State s, Player.Listener l) {
        l.onPlaybackStateChanged(s.playbackState);
    }

    public static void notifyPlayWhenReadyChanged(State s, Player.Listener l) {
        l.onPlayWhenReadyChanged(s.playWhenReady, s.playWhenReadyChangeReason);
    }

    public static void notifyIsPlayingChanged(State s, Player.Listener l) {
        l.onIsPlayingChanged(s.isPlaying());
    }

    public static void notifyPlayerErrorChanged(State s, Player.Listener l) {
        l.onPlayerErrorChanged(s.playerError);
    }

    public static void notifyPlayerError(State s, Player.Listener l) {
        l.onPlayerError(s.playerError);
    }

    public static void notifyIsLoadingChanged(State s, Player.Listener l) {
        l.onIsLoadingChanged(s.isLoading);
    }

    public static void notifyLoadingChanged(State s, Player.Listener l) {
        l.onLoadingChanged(s.isLoading);
    }

    public static void notifyPlayerStateChanged(State s, Player.Listener l) {
        l.onPlayerStateChanged(s.playWhenReady, s.playbackState);
    }

    public static void notifyPlaybackParametersChanged(State s, Player.Listener l) {
        l.onPlaybackParametersChanged(s.playbackParameters);
    }

    public static void notifyRepeatModeChanged(State s, Player.Listener l) {
        l.onRepeatModeChanged(s.repeatMode);
    }

    public static void notifyShuffleModeEnabledChanged(State s, Player.Listener l) {
        l.onShuffleModeEnabledChanged(s.shuffleModeEnabled);
    }

    public static void notifyTracksChanged(State s, Player.Listener l) {
        l.onTracksChanged(s.tracks);
    }

    public static void notifyMediaMetadataChanged(State s, Player.Listener l) {
        l.onMediaMetadataChanged(s.mediaMetadata);
    }

    public static void notifyPlaylistMetadataChanged(State s, Player.Listener l) {
        l.onPlaylistMetadataChanged(s.playlistMetadata);
    }

    public static void notifyTrackSelectionParametersChanged(State s, Player.Listener l) {
        l.onTrackSelectionParametersChanged(s.trackSelectionParameters);
    }

    public static void notifyAudioAttributesChanged(State s, Player.Listener l) {
        l.onAudioAttributesChanged(s.audioAttributes);
    }

    public static void notifyVolumeChanged(State s, Player.Listener l) {
        l.onVolumeChanged(s.volume);
    }

    public static void notifyVideoSizeChanged(State s, Player.Listener l) {
        l.onVideoSizeChanged(s.videoSize);
    }

    public static void notifySurfaceSizeChanged(State s, Player.Listener l) {
        l.onSurfaceSizeChanged(s.surfaceSize.width, s.surfaceSize.height);
    }

    public static void notifyDeviceVolumeChanged(State s, Player.Listener l) {
        l.onDeviceVolumeChanged(s.deviceVolume, s.isDeviceMuted);
    }

    public static void notifySeekBackIncrementChanged(State s, Player.Listener l) {
        l.onSeekBackIncrementChanged(s.seekBackIncrementMs);
    }

    public static void notifySeekForwardIncrementChanged(State s, Player.Listener l) {
        l.onSeekForwardIncrementChanged(s.seekForwardIncrementMs);
    }

    public static void notifyMaxSeekToPreviousPositionChanged(State s, Player.Listener l) {
        l.onMaxSeekToPreviousPositionChanged(s.maxSeekToPreviousPositionMs);
    }

    public static void notifyPlaybackSuppressionReasonChanged(State s, Player.Listener l) {
        l.onPlaybackSuppressionReasonChanged(s.playbackSuppressionReason);
    }

    public static void notifyAvailableCommandsChanged(State s, Player.Listener l) {
        l.onAvailableCommandsChanged(s.availableCommands);
    }

    // PlayerListenerEvent: the timeline (kind 0) and the media item (other kinds) with a reason.
    public static void notifyTimelineChanged(State s, int reason, Player.Listener l) {
        l.onTimelineChanged(s.timeline, reason);
    }

    public static void notifyMediaItemTransition(MediaItem mediaItem, int reason, Player.Listener l) {
        l.onMediaItemTransition(mediaItem, reason);
    }

    /** The step that waits for a pending operation: it answers that operation's future. */
    public static <F extends ListenableFuture<?>> F chainPendingOperation(F pending, Object unused) {
        return pending;
    }

    public static void notifyTracksChanged(Tracks tracks, Player.Listener l) {
        l.onTracksChanged(tracks);
    }

    public static void notifyMediaMetadataChanged(MediaMetadata mediaMetadata, Player.Listener l) {
        l.onMediaMetadataChanged(mediaMetadata);
    }

    /** The end of an iteration: the listener hears all the events it just got. */
    public static void notifyEvents(SimpleBasePlayer player, Player.Listener l, FlagSet flags) {
        l.onEvents(player, new Events(flags));
    }

    // The placeholders that PlayerStateIntSupplier, 2 and 3 hand back while a change is pending.
    public static State withRepeatMode(State state, int repeatMode) {
        State s = state.copy();
        s.repeatMode = repeatMode;
        return s;
    }

    public static State withDeviceVolume(State state, int volume) {
        State s = state.copy();
        s.deviceVolume = volume;
        return s;
    }

    public static State withDeviceVolumeForFlags(State state, int volume) {
        return withDeviceVolume(state, volume);
    }

    public static State withPlayWhenReady(State state, boolean playWhenReady) {
        State s = state.copy();
        s.playWhenReady = playWhenReady;
        s.playWhenReadyChangeReason = PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST;
        return s;
    }

    public static State withShuffleModeEnabled(State state, boolean shuffleModeEnabled) {
        State s = state.copy();
        s.shuffleModeEnabled = shuffleModeEnabled;
        return s;
    }

    public static State withDeviceMuted(State state, boolean muted) {
        State s = state.copy();
        s.isDeviceMuted = muted;
        return s;
    }

    public static State withDeviceMutedForFlags(State state, boolean muted) {
        return withDeviceMuted(state, muted);
    }

    public static State withSurfaceSize(State state, Size surfaceSize) {
        State s = state.copy();
        s.surfaceSize = surfaceSize;
        return s;
    }

    public static State withPlaylistMetadata(State state, MediaMetadata playlistMetadata) {
        State s = state.copy();
        s.playlistMetadata = playlistMetadata;
        return s;
    }

    public static State withTrackSelectionParameters(State state, TrackSelectionParameters parameters) {
        State s = state.copy();
        s.trackSelectionParameters = parameters;
        return s;
    }

    public static State withPlaybackParameters(State state, PlaybackParameters playbackParameters) {
        State s = state.copy();
        s.playbackParameters = playbackParameters;
        return s;
    }

    public static State withAudioAttributes(State state, AudioAttributes audioAttributes) {
        State s = state.copy();
        s.audioAttributes = audioAttributes;
        return s;
    }

    public static State withSurfaceHolder(State state, SurfaceHolder holder) {
        android.graphics.Rect frame = holder.getSurfaceFrame();
        return withSurfaceSize(state, new Size(frame.width(), frame.height()));
    }

    public static State withSurfaceView(State state, SurfaceView view) {
        return withSurfaceSize(state, new Size(view.getWidth(), view.getHeight()));
    }

    /** HandlerExecutor's player kind: work runs on the player's own thread. */
    public static void postOrRunOnApplicationHandler(SimpleBasePlayer player, Runnable runnable) {
        if (Looper.myLooper() == player.applicationLooper) {
            runnable.run();
        } else {
            player.applicationHandler.post(runnable);
        }
    }
}
