package com.lorretec;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

// Runs one task at a time; keeps a single waiting task and drops any further one.
public class SerialExecutor implements Executor {

    public Runnable active;
    public Runnable pending;

    /**
     * Must run when the active task ends. Otherwise active stays set, and every later task is only
     * parked or dropped.
     */
    public final synchronized void scheduleNext() {
        // If nothing is pending, active becomes null, so the next execute starts at once.
        active = pending;
        pending = null;
        if (active != null) {
            AppExecutors.getExecutor().execute(active);
        }
    }

    /**
     * Synchronized with scheduleNext so the checks and updates of active and pending cannot
     * interleave.
     */
    @Override
    public synchronized void execute(@NonNull final Runnable command) {
        if (active == null) {
            active = new QueuedRunnable(this, command, 16);
            AppExecutors.getExecutor().execute(active);
            return;
        }
        // There is a single waiting slot. A task arriving while one runs and one waits is dropped
        // without notice.
        if (pending == null) {
            pending = new QueuedRunnable(this, command, 16);
        }
    }
}
