/*
 * Two-argument function from P1 and P2 to R, typed as a ResultMarker of R.
 */
package com.lorretec;

public interface BinaryFunction<P1, P2, R> extends ResultMarker<R> {
  R invoke(P1 p1, P2 p2);
}
