package com.lorretec;

/**
 * Tracks of the app's player: who is told what it found, and the choice of one.
 */
public final class TrackHelper {
    private TrackHelper() {
    }

    public interface TrackListener {
        void onTrackInfo(TrackInfo info);
    }

    /** The player plays the track from now on; the list's flags show it chosen. */
    public static void selectTrack(MediaPlayerImpl player, IndexedItem track) {
        player.selectedTracks.add(track);
    }
}
