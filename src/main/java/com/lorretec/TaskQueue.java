/*
 * A per-worker queue of scheduler tasks made of two parts: a single lastScheduledTask slot and a
 * 128-slot ring buffer indexed by the counter masked with 127. A non-fair add puts the new task in
 * the slot and pushes the one it replaces into the buffer. poll takes from the slot first, then
 * from the buffer in arrival order. Other queues steal from this one, taking blocking tasks (mode
 * 1) from the buffer, or the slot's task once it is old enough. blockingTasksInBuffer counts the
 * mode-1 tasks.
 */
package com.lorretec;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {
    /**
     * Field updaters allow compare-and-set on the volatile fields below without separate atomic
     * objects.
     */
    public static final AtomicReferenceFieldUpdater LAST_SCHEDULED_TASK = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class,
            Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater PRODUCER_INDEX = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class,
            "producerIndex");
    public static final AtomicIntegerFieldUpdater CONSUMER_INDEX = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class,
            "consumerIndex");
    public static final AtomicIntegerFieldUpdater BLOCKING_TASKS = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class,
            "blockingTasksInBuffer");
    /**
     * At most 127 slots are ever in use, because addLast refuses a task once the size reaches 127.
     */
    public final AtomicReferenceArray<SchedulerTask> buffer = new AtomicReferenceArray<>(128);
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    private volatile int blockingTasksInBuffer = 0;

    /**
     * Returns whatever task did not fit, and the caller must place it. Example: with A in the
     * slot, add(B, false) puts B in the slot and appends A.
     */
    public final SchedulerTask add(SchedulerTask task, boolean fair) {
        if (fair) {
            return addLast(task);
        }
        SchedulerTask previous = (SchedulerTask) LAST_SCHEDULED_TASK.getAndSet(this, task);
        if (previous != null) {
            return addLast(previous);
        }
        return null;
    }

    /** Returns the task back if the buffer is full, otherwise null. */
    public final SchedulerTask addLast(SchedulerTask task) {
        if (task.taskContext.getTaskMode() == 1) {
            BLOCKING_TASKS.incrementAndGet(this);
        }
        // When the buffer is full, the task is returned unchanged instead of overwriting a slot.
        if (getBufferSize() == 127) {
            return task;
        }
        // For example, producerIndex 130 maps to slot 2. The loop waits while a consumer that
        // already claimed this index has not yet cleared its slot.
        int index = producerIndex & 0x7f;
        while (buffer.get(index) != null) {
            Thread.yield();
        }
        // The slot is written before producerIndex advances, and pollBuffer loops again if its
        // claimed slot is null.
        buffer.lazySet(index, task);
        PRODUCER_INDEX.incrementAndGet(this);
        return null;
    }

    public final int getBufferSize() {
        // The int difference stays correct even after the indices wrap past the maximum int value.
        return producerIndex - consumerIndex;
    }

    public final int size() {
        return lastScheduledTask != null ? getBufferSize() + 1 : getBufferSize();
    }

    public final SchedulerTask pollBuffer() {
        while (true) {
            int consumerIndex = this.consumerIndex;
            if (consumerIndex - producerIndex == 0) {
                return null;
            }
            int index = consumerIndex & 0x7f;
            // The compare-and-set claims the index, so two pollers never take the same slot. The
            // loser rereads consumerIndex and retries.
            if (CONSUMER_INDEX.compareAndSet(this, consumerIndex, consumerIndex + 1)) {
                SchedulerTask task = buffer.getAndSet(index, null);
                if (task != null) {
                    if (task.taskContext.getTaskMode() == 1) {
                        BLOCKING_TASKS.decrementAndGet(this);
                    }
                    return task;
                }
            }
        }
    }

    public final SchedulerTask poll() {
        SchedulerTask task = (SchedulerTask) LAST_SCHEDULED_TASK.getAndSet(this, null);
        // The slot is served first, so the newest non-fair task runs before older buffered ones.
        return task == null ? pollBuffer() : task;
    }

    /**
     * Scans the victim from a snapshot of its consumer index to its producer index and takes the
     * first blocking task by a compare-and-set on that slot. The victim's consumerIndex does not
     * move. If no such task is found, it falls back to the victim's slot, limited to blocking
     * tasks.
     */
    public final long tryStealBlockingFrom(TaskQueue victim) {
        int consumerIndex = victim.consumerIndex;
        int producerIndex = victim.producerIndex;
        AtomicReferenceArray<SchedulerTask> victimBuffer = victim.buffer;
        while (consumerIndex != producerIndex && victim.blockingTasksInBuffer != 0) {
            int index = consumerIndex & 0x7f;
            SchedulerTask task = victimBuffer.get(index);
            if (task != null && task.taskContext.getTaskMode() == 1 && victimBuffer.compareAndSet(index, task, null)) {
                BLOCKING_TASKS.decrementAndGet(victim);
                // The stolen task becomes this queue's lastScheduledTask.
                add(task, false);
                return -1L;
            }
            consumerIndex++;
        }
        return tryStealLastScheduled(victim, true);
    }

    /**
     * Returns -1 when a task was stolen, -2 when there is nothing to steal,
     * otherwise the nanoseconds to wait before the task may be stolen.
     */
    public final long tryStealLastScheduled(TaskQueue victim, boolean blockingOnly) {
        SchedulerTask lastScheduledTask;
        boolean claimed;
        do {
            lastScheduledTask = (SchedulerTask) victim.lastScheduledTask;
            if (lastScheduledTask == null) {
                return -2L;
            }
            claimed = true;
            if (blockingOnly && lastScheduledTask.taskContext.getTaskMode() != 1) {
                return -2L;
            }
            Objects.requireNonNull(SchedulerConfig.timeSource);
            // Example: with a resolution of 100000 ns and an elapsed time of 40000 ns, the method
            // returns 60000.
            long elapsed = SchedulerConfig.timeSource.getAsLong() - lastScheduledTask.submissionTime;
            long resolution = SchedulerConfig.workStealingResolutionNs;
            if (elapsed < resolution) {
                return resolution - elapsed;
            }
            AtomicReferenceFieldUpdater updater = LAST_SCHEDULED_TASK;
            // The compare-and-set is retried while the slot still holds the same task. If another
            // thread has replaced the task, the outer loop rereads the slot.
            while (!updater.compareAndSet(victim, lastScheduledTask, null)) {
                if (updater.get(victim) != lastScheduledTask) {
                    claimed = false;
                    break;
                }
            }
        } while (!claimed);
        add(lastScheduledTask, false);
        return -1L;
    }
}
