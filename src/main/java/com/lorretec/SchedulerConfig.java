package com.lorretec;

import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

/**
 * Settings of the worker scheduler behind Dispatchers.Default and IO.
 */
public final class SchedulerConfig {
    /** Off only when the property kotlinx.coroutines.scheduler says "off". */
    public static final boolean useScheduler = !"off".equals(System.getProperty("kotlinx.coroutines.scheduler"));
    public static final int corePoolSize = SystemProps.systemProp("kotlinx.coroutines.scheduler.core.pool.size",
            Math.max(SystemProps.parallelism, 2), 1, Integer.MAX_VALUE, 8, null);
    public static final int maxPoolSize = SystemProps.systemProp("kotlinx.coroutines.scheduler.max.pool.size",
            2097150, 0, 2097150, 4, null);
    public static final long idleWorkerKeepAliveNs = TimeUnit.SECONDS.toNanos(
            SystemProps.systemProp("kotlinx.coroutines.scheduler.keep.alive.sec", 60, 0, 0, 12, null));
    /** How long a newly queued task stays with its worker before others may steal it. */
    public static final long workStealingResolutionNs = SystemProps.systemProp(
            "kotlinx.coroutines.scheduler.resolution.ns", 100000, 0, 0, 12, null);
    public static final LongSupplier timeSource = System::nanoTime;
}
