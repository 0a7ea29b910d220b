// Stand-in for the shrunk build's ImmediateFuture.
package com.google.common.util.concurrent;

public final class OooO {
    /** A future that has already failed with the given cause. */
    public static final class OooO00o<V> extends com.google.common.util.concurrent.OooO00o<V> {
        public OooO00o(Throwable cause) {
            setException(cause);
        }
    }
}
