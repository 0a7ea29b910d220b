/*
 * Loading this class fails with an exception when ConfigSource.getDefault() returns null.
 */
package com.lorretec;

import java.util.Objects;

public final class AppConstants {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        Objects.requireNonNull(ConfigSource.getDefault());
    }
}
