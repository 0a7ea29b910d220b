package com.lorretec;

/**
 * The default dispatcher. Also holds the limited dispatcher used for IO work,
 * whose parallelism can be set with the "kotlinx.coroutines.io.parallelism" property.
 */
public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    public static final CoroutineDispatcher IO;

    static {
        int available;
        // IO parallelism defaults to the larger of 64 and SystemProps.parallelism, and the system
        // property can override it. For example, a value of 8 gives 64.
        IO = new LimitingDispatcher(INSTANCE,
                SystemProps.systemProp("kotlinx.coroutines.io.parallelism", 64 < (available = SystemProps.parallelism) ? available : 64, 0, 0, 12, null),
                "Dispatchers.IO", 1);
    }

    public DefaultDispatcher() {
        super(0, 0, null, 7);
    }

    @Override
    public void close() {
        // The shared default dispatcher must stay usable, so close always throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
