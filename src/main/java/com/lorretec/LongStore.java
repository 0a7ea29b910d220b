package com.lorretec;

/**
 * Subclasses decide where values are stored and what a missing key returns.
 */
public abstract class LongStore {

    /**
     * Stores a value for this key.
     */
    public abstract void putLong(String key, long value);

    /**
     * Reads the value stored for this key.
     */
    public abstract long getLong(String key);
}
