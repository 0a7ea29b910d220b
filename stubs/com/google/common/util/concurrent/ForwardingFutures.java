// Stand-in for Guava's ForwardingFuture (whose name the real jar has), with the app's ForwardingFuture as its base.
package com.google.common.util.concurrent;

import com.lorretec.ForwardingFuture;
import java.util.concurrent.Future;

public final class ForwardingFutures {
    /** SimpleForwardingFuture: ForwardingFuture forwards every Future call to delegate. */
    public static class SimpleForwardingFuture<V> extends ForwardingFuture<V> {
        public final Future<V> delegate;

        public SimpleForwardingFuture(Future<V> delegate) {
            this.delegate = delegate;
        }
    }
}
