/*
 * Wraps a continuation in a load task that always reports itself cancellable, and hands a finished
 * state back to that continuation either directly or through its intercepted form.
 */
package com.lorretec;

public class CancellableResume<T> extends BaseLoadTask<T> implements Resumable {
   public final Continuation<T> continuation;

   public CancellableResume(CoroutineContext context, Continuation<? super T> continuation) {
      super(context, true);
      this.continuation = (Continuation<T>) continuation;
   }

   @Override
   public final boolean isCancellable() {
      return true;
   }

   @Override
   public void resumeWithResult(Object state) {
      Continuation target = this.continuation;
      target.resumeWith(AppUtils.recoverResult(state, target));
   }

   @Override
   public void resumeWithValue(Object state) {
      Continuation target = this.continuation;
      // Unlike resumeWithResult, this path does not call resumeWith directly; it passes the
      // intercepted continuation to resumeCancellableWith.
      Assertions2.resumeCancellableWith(AppUtils.intercepted(target), AppUtils.recoverResult(state, target));
   }
}
