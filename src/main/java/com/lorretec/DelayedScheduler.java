/*
 * Declares resuming a target after a delay, and holds a helper that queues a runnable on the
 * shared default event loop.
 */
package com.lorretec;

import java.util.Objects;

public interface DelayedScheduler {

    void scheduleResumeAfterDelay(long time, ResumeTarget<? super TaskResult> resumeTarget);

    final class DelayHelper {
        public static Disposable scheduleDelayed(long time, Runnable runnable) {
            // The shared provider is cast to DefaultExecutor, which throws ClassCastException if
            // it is of another type.
            EventLoop defaultExecutor = (DefaultExecutor) DefaultConfig.defaultProvider;
            Objects.requireNonNull(defaultExecutor);
            long nanos = AppUtils.toNanos(time);
            Disposable disposable = NonDisposableHandle.INSTANCE;
            // Delays of Long.MAX_VALUE / 2 nanoseconds or more are never queued. The caller then
            // gets the shared NonDisposableHandle instance instead of a task.
            if (nanos < 4611686018427387903L) {
                long nanoTime = System.nanoTime();
                // The deadline is absolute: the delay plus the same nanoTime reading that is
                // passed to schedule.
                EventLoop.DelayedTask task = new EventLoop.DelayedTask(nanos + nanoTime, runnable);
                disposable = task;
                defaultExecutor.schedule(nanoTime, task);
            }
            return disposable;
        }
    }
}
