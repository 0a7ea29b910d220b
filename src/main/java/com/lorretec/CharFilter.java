package com.lorretec;

/** Picks characters: the separators a Splitter splits at, and those it trims from each part. */
public abstract class CharFilter {
    public abstract boolean matches(char c);

    /** Index of the first matching character at or after start, or -1. */
    public int indexIn(CharSequence sequence, int start) {
        for (int i = start; i < sequence.length(); i++) {
            if (matches(sequence.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The default trimmer: whitespace. */
    public static final class DefaultFilter extends CharFilter {
        public static final DefaultFilter INSTANCE = new DefaultFilter();

        @Override
        public boolean matches(char c) {
            return Character.isWhitespace(c);
        }
    }
}
