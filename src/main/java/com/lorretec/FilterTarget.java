package com.lorretec;

import java.io.Closeable;

/**
 * A dispatcher that runs its work on an executor of its own, which close shuts down.
 */
public abstract class FilterTarget extends CoroutineDispatcher implements Closeable {
    @Override
    public void close() {
    }
}
