package com.lorretec;

/**
 * A source of random numbers; from is inclusive, until exclusive.
 */
public abstract class RandomSource {
    public abstract int nextInt(int from, int until);

    public abstract long nextLong(long from, long until);

    public abstract long nextLong(long until);

    public abstract double nextDouble(double until);
}
