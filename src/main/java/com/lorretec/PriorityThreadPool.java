/*
 * A fixed pool of three threads whose queue orders waiting work by priority. submit wraps each
 * PriorityTask in a comparable future task, and the priority blocking queue hands out the smallest
 * by compareTo first.
 */
package com.lorretec;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
   public PriorityThreadPool() {
      super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new ThreadUtil.ThreadFactoryImpl());
   }

   @Override
   public Future<?> submit(Runnable runnable) {
      // submit casts its argument to PriorityTask, so any other Runnable fails with
      // ClassCastException. The future's result is always null.
      PriorityFutureTask futureTask = new PriorityFutureTask((PriorityTask)runnable);
      this.execute(futureTask);
      return futureTask;
   }

   public static final class PriorityFutureTask extends FutureTask<PriorityTask> implements Comparable {
      public final PriorityTask task;

      public PriorityFutureTask(PriorityTask task) {
         super(task, (PriorityTask)null);
         this.task = task;
      }

      @Override
      public int compareTo(Object other) {
         PriorityFutureTask otherFuture = (PriorityFutureTask)other;
         PriorityTask current = this.task;
         int priority = current.priority;
         PriorityTask otherTask = otherFuture.task;
         int otherPriority = otherTask.priority;
         // When priorities are equal, the smaller order runs first. Otherwise the ranks are
         // compared in reverse, so the task whose priority has the higher rankOf value runs first.
         return priority == otherPriority ? current.order - otherTask.order : IntArrays.rankOf(otherPriority) - IntArrays.rankOf(priority);
      }
   }
}
