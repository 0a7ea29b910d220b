/*
 * Marker interface with six parameter types, adding nothing to ResultMarker.
 */
package com.lorretec;

public interface SixArgFunction<P1, P2, P3, P4, P5, P6, T> extends ResultMarker<T> {
}
