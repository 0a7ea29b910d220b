package com.lorretec;

/**
 * Marker type of the extra parameter that constructors with default arguments take; always null.
 */
public final class Callback2 {
    private Callback2() {
    }
}
