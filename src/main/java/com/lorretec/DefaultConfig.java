package com.lorretec;

public final class DefaultConfig {
    /**
     * Read from DefaultExecutor.INSTANCE once, when the class loads.
     */
    public static final DelayedScheduler defaultProvider = DefaultExecutor.INSTANCE;
}
