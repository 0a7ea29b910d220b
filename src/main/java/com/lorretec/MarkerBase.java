/*
 * Declares an empty abstract base type with only a no-argument constructor.
 */
package com.lorretec;

public abstract class MarkerBase {
    public MarkerBase() {
    }
}
