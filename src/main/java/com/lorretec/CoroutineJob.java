/*
 * Declares the job contract held in a coroutine context: completion handlers, cancellation
 * exception, active state and start. Companion serves as its context key. JobDefaults fills in
 * default flags for invokeOnCompletionWithFlags when a mask marks them as unset.
 */
package com.lorretec;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineExceptionHandler;

public interface CoroutineJob extends CoroutineContext.ContextElement {
   Companion companion = Companion.INSTANCE;

   CancellationException getCancellationException();

   DisposableHandle invokeOnCompletion(CompletionHandler handler);

   Disposable invokeOnCompletionWithFlags(boolean cancellingFlag, boolean immediateFlag, UnaryFunction<? super Throwable, TaskResult> handler);

   boolean isActive();

   boolean start();

   public static final class Companion implements CoroutineContext.ContextKey<CoroutineJob> {
      public static final CoroutineJob.Companion INSTANCE = new CoroutineJob.Companion();

      static {
         // Reading this static field triggers initialisation of the class that holds it when
         // Companion is initialised; the value itself is discarded.
         Object ignored = CoroutineExceptionHandler.Key;
      }
   }

   public static final class JobDefaults {
      // Applies the default flag values for the bits set in mask.
      public static Disposable invokeOnCompletionDefault(CoroutineJob job, boolean cancellingFlag, boolean immediateFlag, UnaryFunction handler, int mask, Object unused) {
         // Bit 1 forces cancellingFlag to false and bit 2 forces immediateFlag to true, so mask 3
         // always calls through with (false, true) whatever was passed, and mask 0 keeps both
         // arguments.
         if ((mask & 1) != 0) {
            cancellingFlag = false;
         }

         if ((mask & 2) != 0) {
            immediateFlag = true;
         }

         return job.invokeOnCompletionWithFlags(cancellingFlag, immediateFlag, handler);
      }
   }
}
