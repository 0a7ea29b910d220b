package com.lorretec;

/**
 * A player that switches its tracks by their index (the ijkplayer wrapper of the playback issue).
 */
public interface IndexedTrackPlayer {
    void selectTrack(int index);
}
