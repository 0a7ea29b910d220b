// Stand-in for the shrunk build's AbstractFuture: Guava's own, also typed as the app's ListenableFuture.
package com.google.common.util.concurrent;

public abstract class OooO00o<V> extends AbstractFuture<V> implements com.lorretec.ListenableFuture<V> {
}
