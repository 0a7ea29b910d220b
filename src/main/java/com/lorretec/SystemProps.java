package com.lorretec;

/**
 * Settings of the coroutine runtime read from system properties.
 */
public final class SystemProps {
    public static final int parallelism = Runtime.getRuntime().availableProcessors();

    /** The int property name, or def when unset; mask bit 2 leaves min at 1, bit 3 max unbounded. */
    public static int systemProp(String name, int def, int min, int max, int mask, Object marker) {
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        String value = System.getProperty(name);
        if (value == null) {
            return def;
        }
        Integer parsed = IntParser.parseInt(value);
        if (parsed == null) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalArgumentException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
