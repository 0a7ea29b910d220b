package com.lorretec;

/**
 * A track of the media that a player plays.
 */
public interface MediaTrack {
}
