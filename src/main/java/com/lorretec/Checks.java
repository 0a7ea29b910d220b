/*
 * Each check throws NullPointerException with a message naming the value or expression, or
 * compares values with null counted.
 */
package com.lorretec;

/**
 * The null and equality checks that the compiled Kotlin code calls.
 */
public final class Checks {

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal. Otherwise the first argument's equals decides, so an asymmetric
        // equals gives different results depending on argument order.
        return first == null ? second == null : first.equals(second);
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    /** For a value that a platform call returned. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        // For example, "getX(...) must not be null".
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
