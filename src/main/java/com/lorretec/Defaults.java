/*
 * Picks two coroutine dispatchers at class load: the default is DefaultDispatcher or
 * PoolDispatcher, depending on SchedulerConfig.useScheduler, and the fallback is
 * DefaultDispatcher.IO.
 */
package com.lorretec;

import java.util.Objects;

public final class Defaults {
    public static final CoroutineDispatcher defaultInstance = SchedulerConfig.useScheduler ? DefaultDispatcher.INSTANCE : PoolDispatcher.INSTANCE;
    public static final CoroutineDispatcher fallbackInstance;

    static {
        UnconfinedDispatcher unconfined = UnconfinedDispatcher.INSTANCE;
        Objects.requireNonNull(DefaultDispatcher.INSTANCE);
        fallbackInstance = DefaultDispatcher.IO;
    }
}
