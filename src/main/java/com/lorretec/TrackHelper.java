package com.lorretec;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Tracks of the app's player: who is told what it found, and the choice of one.
 */
public final class TrackHelper {
    private TrackHelper() {
    }

    public interface TrackListener {
        void onTrackInfo(TrackInfo info);
    }

    /** The player plays the track from now on: its language becomes the audio or text one chosen. */
    public static void selectTrack(MediaPlayerImpl player, IndexedItem track) {
        TrackSelectionParameters now = player.OooO0o.getTrackSelectionParameters();
        boolean text = player.trackInfo != null && player.trackInfo.subtitle.contains(track);
        player.OooO0o.setTrackSelectionParameters(text ? new TrackSelectionParameters(now.preferredAudioLanguage, track.language)
                : new TrackSelectionParameters(track.language, now.preferredTextLanguage));
    }
}
