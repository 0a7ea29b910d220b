/*
 * Abstract base type extending Guava's AbstractListenableFuture, adding no members of its own.
 */
package com.lorretec;

public abstract class ValueFuture<V> extends com.google.common.util.concurrent.AbstractListenableFuture<V> {
}
