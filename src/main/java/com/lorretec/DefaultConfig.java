package com.lorretec;

public final class DefaultConfig {
    /**
     * Read from SchedulerDefaults.DEFAULT once, when the class loads.
     */
    public static final DelayedScheduler defaultProvider = SchedulerDefaults.DEFAULT;
}
