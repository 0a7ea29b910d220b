package com.lorretec;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Each Future method casts this to OooO0OO.OooO00o and forwards to its OooO0Oo, so a subclass of
 * any other type throws ClassCastException.
 */
@CanIgnoreReturnValue
public abstract class lc<V> extends nc implements Future<V> {

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return ((com.google.common.util.concurrent.OooO0OO.OooO00o) this).OooO0Oo.cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    return ((com.google.common.util.concurrent.OooO0OO.OooO00o) this).OooO0Oo.isCancelled();
  }

  @Override
  public boolean isDone() {
    return ((com.google.common.util.concurrent.OooO0OO.OooO00o) this).OooO0Oo.isDone();
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    // Unchecked cast; a value of the wrong type fails only where the caller uses it.
    return (V) ((com.google.common.util.concurrent.OooO0OO.OooO00o) this).OooO0Oo.get();
  }

  @Override
  public V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return (V) ((com.google.common.util.concurrent.OooO0OO.OooO00o) this).OooO0Oo.get(timeout, unit);
  }
}
