/*
 * Random source that hands every call to the calling thread's ThreadLocalRandom, so threads share
 * no generator state.
 */
package com.lorretec;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends AbstractJavaRandom {
    @Override
    public Random getImpl() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        // The returned generator belongs to the calling thread and should stay on it.
        Checks.checkNotNullExpressionValue(threadLocalRandom, "current()");
        return threadLocalRandom;
    }

    @Override
    public double nextDouble(double until) {
        return ThreadLocalRandom.current().nextDouble(until);
    }

    @Override
    public int nextInt(int from, int until) {
        // The lower bound is inclusive and the upper exclusive; ThreadLocalRandom throws
        // IllegalArgumentException when from is not below until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public long nextLong(long until) {
        return ThreadLocalRandom.current().nextLong(until);
    }
}
