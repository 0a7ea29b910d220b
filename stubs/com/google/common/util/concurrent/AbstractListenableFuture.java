// Stand-in for Guava's AbstractFuture: the real one, also typed as the app's ListenableFuture.
package com.google.common.util.concurrent;

public abstract class AbstractListenableFuture<V> extends AbstractFuture<V> implements com.lorretec.ListenableFuture<V> {
}
