// Stand-in for Guava's Futures (whose name the real jar has): futures typed as the app's ListenableFuture.
package com.google.common.util.concurrent;

public final class ListenableFutures {
    /** immediateFuture: a future that already holds the value. */
    public static <V> AbstractListenableFuture<V> immediateFuture(V value) {
        return new AbstractListenableFuture<V>() {
            {
                set(value);
            }
        };
    }
}
