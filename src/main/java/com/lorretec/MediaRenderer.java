package com.lorretec;

/**
 * The renderer that a player draws or plays its media with.
 */
public interface MediaRenderer {
}
