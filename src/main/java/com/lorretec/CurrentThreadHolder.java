package com.lorretec;

public final class CurrentThreadHolder {

    public static final CurrentThreadHolder INSTANCE = null;

    /**
     * Holds one loop per thread; a loop stays bound to the thread that first called current().
     */
    public static final ThreadLocal<EventLoop> threadLocal = new ThreadLocal<>();

    /** Returns the event loop of the calling thread, creating it on first use. */
    public static final EventLoop current() {
        ThreadLocal<EventLoop> local = threadLocal;
        EventLoop loop = local.get();
        if (loop == null) {
            loop = new BlockingEventLoop(Thread.currentThread());
            local.set(loop);
        }
        return loop;
    }
}
