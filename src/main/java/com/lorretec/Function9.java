package com.lorretec;

/**
 * A function that takes 9 arguments.
 *
 * @param R return type of this function.
 */

public interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends ResultMarker<R> {

}
