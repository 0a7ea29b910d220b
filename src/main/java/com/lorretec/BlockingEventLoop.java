package com.lorretec;

/**
 * The event loop of a thread that runs its own coroutines, such as one that blocks until they end.
 */
public final class BlockingEventLoop extends ThreadProvider {
    private final Thread thread;

    public BlockingEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public Thread getThread() {
        return thread;
    }
}
