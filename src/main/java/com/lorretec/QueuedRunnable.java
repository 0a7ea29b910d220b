package com.lorretec;

/**
 * Runs a task for its owner, then tells the owner that it has ended: kind 16 starts the
 * SerialExecutor's next task, kind 8 drops the TaskScheduler's pending name.
 */
public final class QueuedRunnable implements Runnable {
    public final Object owner;
    public final Runnable task;
    public final String name;
    public final int kind;

    public QueuedRunnable(Object owner, Runnable task, int kind) {
        this(owner, task, null, kind);
    }

    public QueuedRunnable(Object owner, Runnable task, String name, int kind) {
        this.owner = owner;
        this.task = task;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            switch (kind) {
                case 16:
                    ((SerialExecutor) owner).scheduleNext();
                    break;
                default:
                    synchronized (owner) {
                        TaskScheduler.pendingNames.remove(name);
                    }
                    break;
            }
        }
    }
}
