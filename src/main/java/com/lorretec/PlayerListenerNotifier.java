/*
 * Holds static no-op counterparts of the Player.Listener callbacks. Each takes the listener first,
 * followed by that callback's own parameters. Every body is empty, so a call has no effect on the
 * listener or the player. The Deprecated and UnstableApi markers carry the matching warnings to
 * callers.
 */
package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

public final class PlayerListenerNotifier {
    /**
     * Receives the new loading flag and discards it.
     */
    public static void onIsLoadingChanged(Player.Listener listener, boolean z) {
    }

    public static void onAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    /**
     * The session id arrives as a plain int; marked UnstableApi like the callback it matches.
     */
    @UnstableApi
    public static void onAudioSessionIdChanged(Player.Listener listener, int i) {
    }

    public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands commands) {
    }

    /**
     * Takes a CueGroup; a deprecated overload further down takes a raw List of cues instead.
     */
    public static void onCues(Player.Listener listener, CueGroup cueGroup) {
    }

    public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    @Deprecated
    @UnstableApi
    public static void onCues(Player.Listener listener, List list) {
    }

    /**
     * Gets the device volume and the muted flag, in that order.
     */
    public static void onDeviceVolumeChanged(Player.Listener listener, int i, boolean z) {
    }

    /**
     * Gets the player together with the set of events that occurred; both are ignored.
     */
    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void onIsPlayingChanged(Player.Listener listener, boolean z) {
    }

    /**
     * Deprecated loading hook with the same parameters as onIsLoadingChanged, kept so either name
     * can be called.
     */
    @Deprecated
    @UnstableApi
    public static void onLoadingChanged(Player.Listener listener, boolean z) {
    }

    public static void onMaxSeekToPreviousPositionChanged(Player.Listener listener, long j) {
    }

    public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    /**
     * The media item may be null, as the annotation allows; the int carries the transition reason.
     */
    public static void onMediaItemTransition(Player.Listener listener, @Nullable MediaItem mediaItem, int i) {
    }

    @UnstableApi
    public static void onMetadata(Player.Listener listener, Metadata metadata) {
    }

    /**
     * Gets the play-when-ready flag and its reason code.
     */
    public static void onPlayWhenReadyChanged(Player.Listener listener, boolean z, int i) {
    }

    public static void onPlaybackStateChanged(Player.Listener listener, int i) {
    }

    public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void onRepeatModeChanged(Player.Listener listener, int i) {
    }

    @Deprecated
    @UnstableApi
    public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int i) {
    }

    /**
     * The Nullable mark lets a null be passed when the error is cleared, unlike onPlayerError.
     */
    public static void onPlayerErrorChanged(Player.Listener listener, @Nullable PlaybackException playbackException) {
    }

    public static void onPlayerError(Player.Listener listener, PlaybackException playbackException) {
    }

    /**
     * Deprecated combined hook that takes the play-when-ready flag and the playback state
     * together.
     */
    @Deprecated
    @UnstableApi
    public static void onPlayerStateChanged(Player.Listener listener, boolean z, int i) {
    }

    public static void onPlaylistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void onRenderedFirstFrame(Player.Listener listener) {
    }

    /**
     * Takes the old and the new position info, then the discontinuity reason.
     */
    public static void onPositionDiscontinuity(Player.Listener listener, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    public static void onShuffleModeChanged(Player.Listener listener, int i) {
    }

    public static void onSeekBackIncrementChanged(Player.Listener listener, long j) {
    }

    public static void onSeekForwardIncrementChanged(Player.Listener listener, long j) {
    }

    public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean z) {
    }

    public static void onShuffleEnabledChanged(Player.Listener listener, boolean z) {
    }

    public static void onTracksChanged(Player.Listener listener, Tracks tracks) {
    }

    /**
     * Gets the surface width and height, in that order.
     */
    public static void onSurfaceSizeChanged(Player.Listener listener, int i, int i2) {
    }

    /**
     * Gets the new timeline and the reason code for the change.
     */
    public static void onTimelineChanged(Player.Listener listener, Timeline timeline, int i) {
    }

    public static void onTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters trackSelectionParameters) {
    }

    public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }

    /**
     * The volume arrives as a float.
     */
    public static void onVolumeChanged(Player.Listener listener, float f) {
    }
}
