package com.lorretec;

/** App-wide helpers: argument and state checks, cache keys, the no-op log event. */
public final class AppUtils {
    /** The builder handed out for a disabled log level; it records nothing. */
    public static final LogEventBuilder NOP_EVENT_BUILDER = new LogEventBuilder() {
    };

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The key under which a class's records are kept. */
    public static String classKey(Class<?> type) {
        return type.getName();
    }
}
