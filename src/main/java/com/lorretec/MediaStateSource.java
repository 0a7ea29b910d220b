/*
 * Read-only view of a player's renderer, timeline, current track and its prepared, loading,
 * buffering and playing flags.
 */
package com.lorretec;

public interface MediaStateSource {

  MediaRenderer getRenderer();

  MediaTimeline getTimeline();

  MediaTrack getCurrentTrack();

  boolean isPrepared();

  boolean isLoading();

  boolean isBuffering();

  boolean isPlaying();
}
