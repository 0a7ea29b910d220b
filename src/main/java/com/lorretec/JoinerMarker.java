package com.lorretec;

/** Type of the unused last parameter of Joiner's copy constructor; callers pass null. */
public final class JoinerMarker {
    private JoinerMarker() {
    }
}
