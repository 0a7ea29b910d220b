// Stand-in for the shrunk build's ForwardingFuture.
package com.google.common.util.concurrent;

import com.lorretec.lc;
import java.util.concurrent.Future;

public final class OooO0OO {
    /** SimpleForwardingFuture: lc forwards every Future call to OooO0Oo. */
    public static class OooO00o<V> extends lc<V> {
        public final Future<V> OooO0Oo;

        public OooO00o(Future<V> delegate) {
            this.OooO0Oo = delegate;
        }
    }
}
