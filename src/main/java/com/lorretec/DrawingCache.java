package com.lorretec;

/**
 * A cached drawing of danmaku that a renderer may be told to drop; this app draws without one.
 */
public interface DrawingCache {
}
