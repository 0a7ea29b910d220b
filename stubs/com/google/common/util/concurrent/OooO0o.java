// Stand-in for the shrunk build's Futures.
package com.google.common.util.concurrent;

public final class OooO0o {
    /** immediateFuture: a future that already holds the value. */
    public static <V> OooO00o<V> OooO0Oo(V value) {
        return new OooO00o<V>() {
            {
                set(value);
            }
        };
    }
}
