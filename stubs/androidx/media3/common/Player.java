// Stand-in for media3's Player: the calls a player answers and the listener it tells of its changes.
package androidx.media3.common;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.text.CueGroup;

import com.lorretec.PlayerListenerNotifier;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;
    int PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM = 5;
    int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;
    int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;

    int EVENT_TIMELINE_CHANGED = 0;
    int EVENT_MEDIA_ITEM_TRANSITION = 1;
    int EVENT_TRACKS_CHANGED = 2;
    int EVENT_IS_LOADING_CHANGED = 3;
    int EVENT_PLAYBACK_STATE_CHANGED = 4;
    int EVENT_PLAY_WHEN_READY_CHANGED = 5;
    int EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED = 6;
    int EVENT_IS_PLAYING_CHANGED = 7;
    int EVENT_REPEAT_MODE_CHANGED = 8;
    int EVENT_SHUFFLE_MODE_ENABLED_CHANGED = 9;
    int EVENT_PLAYER_ERROR = 10;
    int EVENT_PLAYBACK_PARAMETERS_CHANGED = 12;
    int EVENT_AVAILABLE_COMMANDS_CHANGED = 13;
    int EVENT_MEDIA_METADATA_CHANGED = 14;
    int EVENT_PLAYLIST_METADATA_CHANGED = 15;
    int EVENT_SEEK_BACK_INCREMENT_CHANGED = 16;
    int EVENT_SEEK_FORWARD_INCREMENT_CHANGED = 17;
    int EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED = 18;
    int EVENT_TRACK_SELECTION_PARAMETERS_CHANGED = 19;
    int EVENT_AUDIO_ATTRIBUTES_CHANGED = 20;
    int EVENT_VOLUME_CHANGED = 22;
    int EVENT_SURFACE_SIZE_CHANGED = 24;
    int EVENT_VIDEO_SIZE_CHANGED = 25;
    int EVENT_RENDERED_FIRST_FRAME = 26;
    int EVENT_DEVICE_VOLUME_CHANGED = 30;

    int COMMAND_PLAY_PAUSE = 1;
    int COMMAND_PREPARE = 2;
    int COMMAND_STOP = 3;
    int COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM = 5;
    int COMMAND_SET_SPEED_AND_PITCH = 13;
    int COMMAND_SET_MEDIA_ITEM = 31;

    void addListener(Listener listener);

    void removeListener(Listener listener);

    Looper getApplicationLooper();

    void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs);

    MediaItem getCurrentMediaItem();

    void prepare();

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    boolean isPlaying();

    boolean isLoading();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void stop();

    void release();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    PlaybackException getPlayerError();

    Tracks getCurrentTracks();

    MediaMetadata getMediaMetadata();

    void setPlaylistMetadata(MediaMetadata mediaMetadata);

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    TrackSelectionParameters getTrackSelectionParameters();

    void setRepeatMode(int repeatMode);

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    void setVolume(float volume);

    float getVolume();

    void setDeviceVolume(int volume, int flags);

    void setDeviceMuted(boolean muted, int flags);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setVideoSurfaceView(SurfaceView surfaceView);

    void clearVideoSurface();

    VideoSize getVideoSize();

    Commands getAvailableCommands();

    /** The commands that a player can carry out now. */
    final class Commands {
        private final FlagSet flags;

        public Commands(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int command) {
            return flags.contains(command);
        }
    }

    /** The events that one iteration of a player's listeners was told of. */
    final class Events {
        private final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int event) {
            return flags.contains(event);
        }
    }

    final class PositionInfo {
        public final int mediaItemIndex;
        public final long positionMs;

        public PositionInfo(int mediaItemIndex, long positionMs) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }

    /** Every method is optional: the defaults go to PlayerListenerNotifier. */
    interface Listener {
        /**
         * In media3 every Listener default has an empty body; here each one, this included, hands
         * the listener itself and its arguments to PlayerListenerNotifier, so that class's code
         * runs even for callbacks a listener never overrides.
         */
        default void onEvents(Player player, Events events) {
            PlayerListenerNotifier.onEvents(this, player, events);
        }

        default void onTimelineChanged(Timeline timeline, int reason) {
            PlayerListenerNotifier.onTimelineChanged(this, timeline, reason);
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
            PlayerListenerNotifier.onMediaItemTransition(this, mediaItem, reason);
        }

        default void onTracksChanged(Tracks tracks) {
            PlayerListenerNotifier.onTracksChanged(this, tracks);
        }

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            PlayerListenerNotifier.onMediaMetadataChanged(this, mediaMetadata);
        }

        default void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            PlayerListenerNotifier.onPlaylistMetadataChanged(this, mediaMetadata);
        }

        default void onIsLoadingChanged(boolean isLoading) {
            PlayerListenerNotifier.onIsLoadingChanged(this, isLoading);
        }

        @Deprecated
        default void onLoadingChanged(boolean isLoading) {
            PlayerListenerNotifier.onLoadingChanged(this, isLoading);
        }

        default void onAvailableCommandsChanged(Commands availableCommands) {
            PlayerListenerNotifier.onAvailableCommandsChanged(this, availableCommands);
        }

        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            PlayerListenerNotifier.onTrackSelectionParametersChanged(this, parameters);
        }

        @Deprecated
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PlayerListenerNotifier.onPlayerStateChanged(this, playWhenReady, playbackState);
        }

        default void onPlaybackStateChanged(int playbackState) {
            PlayerListenerNotifier.onPlaybackStateChanged(this, playbackState);
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            PlayerListenerNotifier.onPlayWhenReadyChanged(this, playWhenReady, reason);
        }

        default void onPlaybackSuppressionReasonChanged(int reason) {
            PlayerListenerNotifier.onPlaybackSuppressionReasonChanged(this, reason);
        }

        default void onIsPlayingChanged(boolean isPlaying) {
            PlayerListenerNotifier.onIsPlayingChanged(this, isPlaying);
        }

        default void onRepeatModeChanged(int repeatMode) {
            PlayerListenerNotifier.onRepeatModeChanged(this, repeatMode);
        }

        default void onShuffleModeEnabledChanged(boolean enabled) {
            PlayerListenerNotifier.onShuffleEnabledChanged(this, enabled);
        }

        default void onPlayerError(PlaybackException error) {
            PlayerListenerNotifier.onPlayerError(this, error);
        }

        default void onPlayerErrorChanged(PlaybackException error) {
            PlayerListenerNotifier.onPlayerErrorChanged(this, error);
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
            PlayerListenerNotifier.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            PlayerListenerNotifier.onPlaybackParametersChanged(this, playbackParameters);
        }

        default void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            PlayerListenerNotifier.onSeekBackIncrementChanged(this, seekBackIncrementMs);
        }

        default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            PlayerListenerNotifier.onSeekForwardIncrementChanged(this, seekForwardIncrementMs);
        }

        default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            PlayerListenerNotifier.onMaxSeekToPreviousPositionChanged(this, maxSeekToPreviousPositionMs);
        }

        default void onAudioSessionIdChanged(int audioSessionId) {
            PlayerListenerNotifier.onAudioSessionIdChanged(this, audioSessionId);
        }

        default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            PlayerListenerNotifier.onAudioAttributesChanged(this, audioAttributes);
        }

        default void onVolumeChanged(float volume) {
            PlayerListenerNotifier.onVolumeChanged(this, volume);
        }

        default void onSkipSilenceEnabledChanged(boolean enabled) {
            PlayerListenerNotifier.onSkipSilenceEnabledChanged(this, enabled);
        }

        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            PlayerListenerNotifier.onDeviceInfoChanged(this, deviceInfo);
        }

        default void onDeviceVolumeChanged(int volume, boolean muted) {
            PlayerListenerNotifier.onDeviceVolumeChanged(this, volume, muted);
        }

        default void onVideoSizeChanged(VideoSize videoSize) {
            PlayerListenerNotifier.onVideoSizeChanged(this, videoSize);
        }

        default void onSurfaceSizeChanged(int width, int height) {
            PlayerListenerNotifier.onSurfaceSizeChanged(this, width, height);
        }

        default void onRenderedFirstFrame() {
            PlayerListenerNotifier.onRenderedFirstFrame(this);
        }

        default void onCues(CueGroup cueGroup) {
            PlayerListenerNotifier.onCues(this, cueGroup);
        }

        @Deprecated
        default void onCues(List cues) {
            PlayerListenerNotifier.onCues(this, cues);
        }

        default void onMetadata(Metadata metadata) {
            PlayerListenerNotifier.onMetadata(this, metadata);
        }
    }
}
