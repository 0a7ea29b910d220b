package com.lorretec;

/**
 * A function without arguments.
 */
public interface Function0<R> extends ResultMarker<R> {
    R invoke();
}
