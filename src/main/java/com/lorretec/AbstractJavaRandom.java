/*
 * Forwards each ranged draw of RandomSource to the Random that getImpl returns, asking getImpl
 * again on every call.
 */
package com.lorretec;

import java.util.Random;

/**
 * Random numbers from a java.util.Random that getImpl gives.
 */
public abstract class AbstractJavaRandom extends RandomSource {
    public abstract Random getImpl();

    @Override
    public int nextInt(int from, int until) {
        // As with java.util.Random, until is exclusive, and from >= until throws
        // IllegalArgumentException.
        return getImpl().nextInt(from, until);
    }

    @Override
    public long nextLong(long from, long until) {
        return getImpl().nextLong(from, until);
    }

    @Override
    public long nextLong(long until) {
        return getImpl().nextLong(until);
    }

    @Override
    public double nextDouble(double until) {
        return getImpl().nextDouble(until);
    }
}
