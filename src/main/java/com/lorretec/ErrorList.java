/*
 * A list of BinaryBuffer entries with a soft limit. canAddError reports whether size is still
 * below maxSize, and callers must check it themselves because add is not overridden.
 */
package com.lorretec;

import java.util.ArrayList;

public class ErrorList extends ArrayList<BinaryBuffer> {
    private final int initialCapacity;
    private final int maxSize;

    public ErrorList(int initialCapacity, int maxSize) {
        super(initialCapacity);
        this.initialCapacity = initialCapacity;
        this.maxSize = maxSize;
    }

    /**
     * A maxSize of 0 makes canAddError always false, since size() is never below 0.
     */
    public static ErrorList noTracking() {
        return new ErrorList(0, 0);
    }

    public static ErrorList tracking(int maxSize) {
        return new ErrorList(16, maxSize);
    }

    public boolean canAddError() {
        return size() < this.maxSize;
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    /**
     * Copies only the capacity and the limit; the new list starts empty.
     */
    public ErrorList(ErrorList other) {
        this(other.initialCapacity, other.maxSize);
    }
}
