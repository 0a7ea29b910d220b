package com.lorretec;

/**
 * A function that takes seven arguments.
 */
public interface SevenParamFunction<P1, P2, P3, P4, P5, P6, P7, R> extends ResultMarker<R> {
}
