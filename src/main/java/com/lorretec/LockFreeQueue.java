package com.lorretec;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A first-in first-out queue that many threads add to and take from without locks.
 */
public class LockFreeQueue<E> {
    private final ConcurrentLinkedQueue<E> items = new ConcurrentLinkedQueue<>();
    public final boolean singleConsumer;

    public LockFreeQueue(boolean singleConsumer) {
        this.singleConsumer = singleConsumer;
    }

    public final boolean addLast(E item) {
        return items.add(item);
    }

    public final E removeFirstOrNull() {
        return items.poll();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }
}
