/*
 * Gives Future behaviour by passing every call to the delegate of a SimpleForwardingFuture.
 * Cancellation, the done and cancelled flags, and both blocking gets therefore reflect the wrapped
 * future's state. This class keeps no state of its own.
 */
package com.lorretec;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Each Future method casts this to ForwardingFutures.SimpleForwardingFuture and forwards to its
 * delegate, so a subclass of any other type throws ClassCastException.
 */
@CanIgnoreReturnValue
public abstract class ForwardingFuture<V> extends ForwardingObject implements Future<V> {

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // Per the Future contract, this returns false if the delegate had already completed or been
    // cancelled.
    return ((com.google.common.util.concurrent.ForwardingFutures.SimpleForwardingFuture) this).delegate.cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    return ((com.google.common.util.concurrent.ForwardingFutures.SimpleForwardingFuture) this).delegate.isCancelled();
  }

  @Override
  public boolean isDone() {
    return ((com.google.common.util.concurrent.ForwardingFutures.SimpleForwardingFuture) this).delegate.isDone();
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    // The cast to V is erased, so a wrongly typed result fails only where the caller uses it.
    return (V) ((com.google.common.util.concurrent.ForwardingFutures.SimpleForwardingFuture) this).delegate.get();
  }

  @Override
  public V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // TimeoutException comes from the delegate when it is not done within the given time.
    return (V) ((com.google.common.util.concurrent.ForwardingFutures.SimpleForwardingFuture) this).delegate.get(timeout, unit);
  }
}
