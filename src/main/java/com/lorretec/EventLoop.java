package com.lorretec;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

/**
 * A dispatcher run by one thread: tasks queue up in order, timed ones wait in a heap until due.
 * The thread calls processNextEvent and parks for as long as it returns.
 */
public abstract class EventLoop extends CoroutineDispatcher {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final BinaryHeap<DelayedTask> delayed = new BinaryHeap<>();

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
    public static class DelayedTask implements Runnable, Comparable<DelayedTask>, Disposable, HeapNode {
        public final long nanoTime;
        private final Runnable block;
        private BinaryHeap<?> heap;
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
            BinaryHeap<DelayedTask> owner = (BinaryHeap<DelayedTask>) heap;
            if (owner != null) {
                synchronized (owner) {
                    owner.remove(this);
                }
            }
        }

        @Override
        public BinaryHeap<?> getHeap() {
            return heap;
        }

        @Override
        public void setHeap(BinaryHeap<?> heap) {
            this.heap = heap;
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
