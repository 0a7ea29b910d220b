// Stand-in for Guava's ImmediateFuture (whose name the real jar has): the app-typed failed future.
package com.google.common.util.concurrent;

public final class ImmediateFutures {
    /** A future that has already failed with the given cause. */
    public static final class ImmediateFailedFuture<V> extends AbstractListenableFuture<V> {
        public ImmediateFailedFuture(Throwable cause) {
            setException(cause);
        }
    }
}
