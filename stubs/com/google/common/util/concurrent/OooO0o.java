// Stand-in for Guava's shrunk Futures: the immediate future factory that the first commit calls.
package com.google.common.util.concurrent;

import com.lorretec.ListenableFuture;

public final class OooO0o {
    public static <V> ListenableFuture<V> OooO0Oo(V value) {
        return new OooO<>(value);
    }
}
