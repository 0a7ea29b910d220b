package com.lorretec;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

/**
 * A dispatcher run by one thread: tasks queue up in order, timed ones wait in a heap until due.
 * The thread calls processNextEvent and parks for as long as it returns.
 */
public abstract class EventLoop extends CoroutineDispatcher {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final Slot<DelayedTask> delayed = new Slot<>();

    public abstract Thread getThread();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        enqueue(block);
    }

    public void enqueue(Runnable task) {
        queue.add(task);
        unpark();
    }

    /** Adds a timed task; now is the current nanoTime. */
    public void schedule(long now, DelayedTask task) {
        synchronized (delayed) {
            delayed.add(task);
        }
        unpark();
    }

    /** Runs one task that is due; returns the nanoseconds until the next one, 0 if one is ready. */
    public long processNextEvent() {
        long now = System.nanoTime();
        synchronized (delayed) {
            for (DelayedTask task = delayed.peek(); task != null && task.nanoTime <= now; task = delayed.peek()) {
                delayed.remove(task);
                queue.add(task);
            }
        }
        Runnable task = queue.poll();
        if (task != null) {
            task.run();
            return 0;
        }
        if (!queue.isEmpty()) {
            return 0;
        }
        synchronized (delayed) {
            DelayedTask next = delayed.peek();
            return next == null ? Long.MAX_VALUE : Math.max(0, next.nanoTime - now);
        }
    }

    private void unpark() {
        Thread thread = getThread();
        if (thread != Thread.currentThread()) {
            LockSupport.unpark(thread);
        }
    }

    /** A task due at a nanoTime; disposing it before then keeps it from running. */
    public static class DelayedTask implements Runnable, Comparable<DelayedTask>, Disposable, SlotHolder {
        public final long nanoTime;
        private final Runnable block;
        private Slot<?> heap;
        private int index = -1;

        public DelayedTask(long nanoTime, Runnable block) {
            this.nanoTime = nanoTime;
            this.block = block;
        }

        @Override
        public void run() {
            block.run();
        }

        @Override
        public int compareTo(DelayedTask other) {
            return Long.compare(nanoTime - other.nanoTime, 0);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void dispose() {
            Slot<DelayedTask> slot = (Slot<DelayedTask>) heap;
            if (slot != null) {
                synchronized (slot) {
                    slot.remove(this);
                }
            }
        }

        @Override
        public Slot<?> getItem() {
            return heap;
        }

        @Override
        public void setItem(Slot<?> slot) {
            heap = slot;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public void setIndex(int index) {
            this.index = index;
        }
    }
}
