package com.lorretec;

/**
 * The timeline of the media that a player holds.
 */
public interface MediaTimeline {
}
