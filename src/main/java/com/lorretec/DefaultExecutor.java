package com.lorretec;

import java.util.concurrent.locks.LockSupport;

/**
 * The shared event loop for timed work and for tasks a closed dispatcher turns away; its daemon
 * thread starts with the first task.
 */
public final class DefaultExecutor extends ThreadProvider implements DelayedScheduler, Runnable {
    public static final DefaultExecutor INSTANCE = new DefaultExecutor();
    private Thread thread;

    @Override
    public synchronized Thread getThread() {
        if (thread == null) {
            thread = new Thread(this, "kotlinx.coroutines.DefaultExecutor");
            thread.setDaemon(true);
            thread.start();
        }
        return thread;
    }

    @Override
    public void run() {
        while (true) {
            long wait = processNextEvent();
            if (wait > 0) {
                LockSupport.parkNanos(this, wait);
            }
        }
    }

    @Override
    public void scheduleResumeAfterDelay(long time, ResumeTarget<? super TaskResult> resumeTarget) {
        DelayHelper.scheduleDelayed(time, () -> resumeTarget.resumeWith(TaskResult.INSTANCE));
    }

    @Override
    public String toString() {
        return "DefaultExecutor";
    }
}
