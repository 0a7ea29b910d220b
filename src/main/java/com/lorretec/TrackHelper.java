package com.lorretec;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

/**
 * Tracks of the app's player: who is told what it found, and the choice of one.
 */
public final class TrackHelper {
    private TrackHelper() {
    }

    public interface TrackListener {
        void onTrackInfo(TrackInfo info);
    }

    /** The audio track at that place of the player's list plays; other places change nothing. */
    public static void selectAudio(xyz.doikki.videoplayer.player.AbstractPlayer player, int place) {
        TrackInfo tracks = player instanceof IjkMediaPlayerWrapper ? ((IjkMediaPlayerWrapper) player).getTrackInfo()
                : player instanceof MediaPlayerImpl ? ((MediaPlayerImpl) player).getTrackInfo() : null;
        if (tracks == null || place < 0 || place >= tracks.getAudio().size()) {
            return;
        }
        if (player instanceof IjkMediaPlayerWrapper) {
            ((IjkMediaPlayerWrapper) player).selectTrack(tracks.getAudio().get(place).index);
        } else {
            selectTrack((MediaPlayerImpl) player, tracks.getAudio().get(place));
        }
    }

    /** The player prefers the track's language for the tracks of its type from now on. */
    public static void selectTrack(MediaPlayerImpl player, IndexedItem track) {
        Tracks.Group group = player.mInternalPlayer.getCurrentTracks().getGroups().get(track.index);
        TrackSelectionParameters now = player.mInternalPlayer.getTrackSelectionParameters();
        player.mInternalPlayer.setTrackSelectionParameters(group.type == C.TRACK_TYPE_AUDIO
                ? new TrackSelectionParameters(track.language, now.preferredTextLanguage)
                : new TrackSelectionParameters(now.preferredAudioLanguage, track.language));
    }
}
