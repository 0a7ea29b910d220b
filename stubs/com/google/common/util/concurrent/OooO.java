// Stand-in for Guava's shrunk immediate future: a future that is complete when it is made.
package com.google.common.util.concurrent;

import com.lorretec.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class OooO<V> implements ListenableFuture<V> {
    private final V value;

    public OooO(V value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }

    /** Already failed with the given cause. */
    public static final class OooO00o<V> extends OooO<V> {
        private final Throwable cause;

        public OooO00o(Throwable cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(cause);
        }
    }
}
