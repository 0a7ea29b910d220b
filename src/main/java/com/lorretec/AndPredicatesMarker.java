package com.lorretec;

/** Type of the unused last parameter of AndPredicate's constructor; callers pass null. */
public final class AndPredicatesMarker {
    private AndPredicatesMarker() {
    }
}
