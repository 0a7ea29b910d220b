package com.lorretec;

public abstract class DelayedTask implements Runnable {
    public long delayMillis;
    public Resettable handler;

    public DelayedTask(long j, Resettable resettable) {
        this.delayMillis = j;
        this.handler = resettable;
    }

    /**
     * Zero delay, with AppHelper.DEFAULT_CONTEXT as the handler.
     */
    public DelayedTask() {
        AppHelper defaultContext = AppHelper.DEFAULT_CONTEXT;
        this.delayMillis = 0L;
        this.handler = defaultContext;
    }
}
