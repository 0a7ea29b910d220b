package com.lorretec;

import java.util.Objects;

public final class Defaults {
    /**
     * The choice between DefaultDispatcher and PoolDispatcher is fixed once, at class load, from
     * SchedulerConfig.useScheduler.
     */
    public static final ContextMarker defaultInstance = SchedulerConfig.useScheduler ? DefaultDispatcher.INSTANCE : PoolDispatcher.INSTANCE;
    public static final ContextMarker fallbackInstance;

    static {
        UnconfinedDispatcher unconfined = UnconfinedDispatcher.INSTANCE;
        Objects.requireNonNull(DefaultDispatcher.INSTANCE);
        fallbackInstance = DefaultDispatcher.IO;
    }
}
