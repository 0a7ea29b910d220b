package com.lorretec;

/**
 * A set of danmaku that a consumer can walk.
 */
public interface DanmakuCollection {
    void forEach(Consumer consumer);

    boolean isEmpty();

    /** Visits one item; the result says whether to go on (0) or stop. */
    abstract class Consumer {
        public abstract int visit(Object item);
    }
}
