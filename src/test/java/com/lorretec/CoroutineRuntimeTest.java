/*
 * Exercises the coroutine runtime classes directly from plain JUnit. It covers the shared default
 * dispatcher and a limited view of it, the delayed-task scheduler, completion and cancellation
 * across parent and child jobs, coroutines started on a dispatcher or with an empty context, and
 * how suspend lambdas and scoped continuations resume. Results are collected by callbacks
 * registered before the work runs. Most checks then block on a latch or queue with a five-second
 * limit, so lost work shows up as a failed wait.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Dispatchers, delayed work, jobs and suspended computations of the runtime files. */
public class CoroutineRuntimeTest {

    @Test
    public void defaultAndLimitedDispatchersRunAllWork() throws Exception {
        // Three count-downs: one from the outer task, one from the nested dispatch and one from
        // the yielding dispatch.
        CountDownLatch done = new CountDownLatch(3);
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        DefaultDispatcher.INSTANCE.dispatch(EmptyContext.INSTANCE, () -> {
            threads.add(Thread.currentThread().getName());
            // Work queued from a worker lands on its own queue and still runs.
            DefaultDispatcher.INSTANCE.dispatch(EmptyContext.INSTANCE, done::countDown);
            DefaultDispatcher.INSTANCE.dispatchYield(EmptyContext.INSTANCE, done::countDown);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(threads.get(0).startsWith("DefaultDispatcher-worker-"));

        // The second argument, 2, is the cap checked below on how many tasks run at once.
        LimitingDispatcher limited = new LimitingDispatcher(DefaultDispatcher.INSTANCE, 2, null, 1);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        CountDownLatch all = new CountDownLatch(10);
        for (int i = 0; i < 10; i++) {
            limited.execute(() -> {
                // most keeps the highest number of tasks seen running together. Each task holds
                // its slot for 30 ms, so a broken cap would show as an overlap above 2.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                sleep(30);
                running.decrementAndGet();
                all.countDown();
            });
        }
        assertTrue(all.await(5, TimeUnit.SECONDS));
        assertTrue(most.get() <= 2);
        // The default dispatcher is also the shared default instance, and it refuses close with
        // UnsupportedOperationException.
        assertSame(DefaultDispatcher.INSTANCE, Defaults.defaultInstance);
        try {
            DefaultDispatcher.INSTANCE.close();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void delayedWorkRunsWhenDueUnlessDisposed() throws Exception {
        BlockingQueue<String> ran = new ArrayBlockingQueue<>(4);
        long start = System.nanoTime();
        // Scheduled out of due order (200, 100 and 50 ms). The 100 ms task is disposed before it
        // is due, so only early then late arrive, in that order.
        DelayedScheduler.DelayHelper.scheduleDelayed(200, () -> ran.add("late"));
        Disposable dropped = DelayedScheduler.DelayHelper.scheduleDelayed(100, () -> ran.add("dropped"));
        DelayedScheduler.DelayHelper.scheduleDelayed(50, () -> ran.add("early"));
        dropped.dispose();
        assertEquals("early", ran.poll(5, TimeUnit.SECONDS));
        assertEquals("late", ran.poll(5, TimeUnit.SECONDS));
        // The late task cannot have run before its 200 ms delay had passed.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        assertTrue(ran.isEmpty());
        // A delay of Long.MAX_VALUE is expected to schedule nothing and to return the shared
        // non-disposable handle.
        assertSame(NonDisposableHandle.INSTANCE, DelayedScheduler.DelayHelper.scheduleDelayed(Long.MAX_VALUE, () -> { }));
    }

    @Test
    public void jobsCompleteAfterChildrenAndCancelTogether() {
        NestedScopeNode parent = new NestedScopeNode(null);
        NestedScopeNode child = new NestedScopeNode(parent);
        List<Object> causes = new ArrayList<>();
        // Each handler records done for a null cause and otherwise the cause itself, so the order
        // of entries shows which job finished first.
        CoroutineJob.JobDefaults.invokeOnCompletionDefault(child, false, false, cause -> {
            causes.add(cause == null ? "done" : cause);
            return TaskResult.INSTANCE;
        }, 3, null);
        CoroutineJob.JobDefaults.invokeOnCompletionDefault(parent, false, false, cause -> {
            causes.add("parent " + (cause == null ? "done" : cause));
            return TaskResult.INSTANCE;
        }, 3, null);
        // The parent waits for its child before it completes.
        assertTrue(parent.complete());
        assertTrue(parent.isActive());
        assertTrue(causes.isEmpty());
        // Completing the child lets the waiting parent finish: the child's handler runs first,
        // then the parent's.
        child.complete();
        assertEquals(List.of("done", "parent done"), causes);
        assertFalse(parent.isActive());
        // A job that completed normally still returns a CancellationException that describes that
        // end.
        assertEquals("Job has completed normally", parent.getCancellationException().getMessage());

        // Cancelling a parent cancels its children with it.
        NestedScopeNode root = new NestedScopeNode(null);
        NestedScopeNode nested = new NestedScopeNode(new NestedScopeNode(root));
        // Only a job below a coroutine counts a child's failure as handled above it.
        assertFalse(nested.isNested());
        // A BlockCoroutine whose block stays suspended gives the nested job a coroutine ancestor.
        assertTrue(new NestedScopeNode(new NestedScopeNode(new BlockCoroutine(root, (s, c) -> CoroutineState.COROUTINE_SUSPENDED))).isNested());
        CancellationException stop = new CancellationException("stop");
        // Cancellation travels down two levels, and the grandchild reports the very same exception
        // object.
        root.cancel(stop);
        assertFalse(nested.isActive());
        assertSame(stop, nested.getCancellationException());
        // A handler added afterwards runs at once with the cause.
        List<Throwable> late = new ArrayList<>();
        nested.invokeOnCompletionWithFlags(false, true, cause -> {
            late.add(cause);
            return TaskResult.INSTANCE;
        });
        assertEquals(List.of(stop), late);

        // A child's failure cancels its parent, a lazy job starts only when asked.
        NestedScopeNode top = new NestedScopeNode(null);
        // A coroutine whose parent is a plain job is not active until start is called.
        BlockCoroutine lazy = new BlockCoroutine(top, (scope, cont) -> TaskResult.INSTANCE);
        assertFalse(lazy.isActive());
        IOException failure = new IOException("disk");
        // A child failing with a non-cancellation exception cancels top, and top's cancellation
        // carries the IOException as its cause. The lazy child, cancelled along with top, then
        // refuses to start and carries the same cause.
        new NestedScopeNode(top).cancel(failure);
        assertSame(failure, top.getCancellationException().getCause());
        assertFalse(lazy.start());
        assertSame(failure, lazy.getCancellationException().getCause());
    }

    @Test
    public void coroutinesRunOnTheirDispatcherAndReportFailures() throws Exception {
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(8);
        // The block records its thread name and the dispatcher found in its context under the
        // EXECUTOR key.
        BlockCoroutine coroutine = new BlockCoroutine(DefaultDispatcher.INSTANCE, (scope, cont) -> {
            events.add(Thread.currentThread().getName());
            events.add(((CoroutineScope) scope).getCoroutineContext().get(CoroutineDispatcher.Key.EXECUTOR));
            return TaskResult.INSTANCE;
        });
        coroutine.invokeOnCompletionWithFlags(false, true, cause -> {
            events.add(cause == null ? "completed" : cause);
            return TaskResult.INSTANCE;
        });
        // start returns true for a coroutine that had not yet started; the three events then
        // arrive in order from the worker.
        assertTrue(coroutine.start());
        assertTrue(((String) events.poll(5, TimeUnit.SECONDS)).startsWith("DefaultDispatcher-worker-"));
        assertSame(DefaultDispatcher.INSTANCE, events.poll(5, TimeUnit.SECONDS));
        assertEquals("completed", events.poll(5, TimeUnit.SECONDS));
        // The unconfined dispatcher has no EXECUTOR entry. Combining it with a coroutine's context
        // keeps it as the DISPATCHER element.
        assertNull(UnconfinedDispatcher.INSTANCE.get(CoroutineDispatcher.Key.EXECUTOR));
        assertSame(UnconfinedDispatcher.INSTANCE, UnconfinedDispatcher.INSTANCE.plus(coroutine).get(CoroutineDispatcher.Key.DISPATCHER));

        // A failure that no parent takes goes to the thread's uncaught handler.
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        List<Throwable> reported = new ArrayList<>();
        thread.setUncaughtExceptionHandler((t, e) -> reported.add(e));
        try {
            // The block throws as soon as it starts on the calling thread, and with no parent the
            // failure reaches the replaced handler. The finally restores the original handler even
            // if start itself throws.
            new BlockCoroutine(EmptyContext.INSTANCE, (scope, cont) -> {
                throw new IllegalStateException("bad block");
            }).start();
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        assertEquals("bad block", reported.get(0).getMessage());
    }

    @Test
    public void continuationsResumeWithValuesOrErrors() {
        List<Object> results = new ArrayList<>();
        Continuation<Object> caller = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        // A suspend lambda that waits once, then doubles what it was resumed with.
        SuspendLambda doubling = new SuspendLambda(1, caller) {
            private int label;

            @Override
            public Object invokeSuspend(Object result) {
                Result.throwOnFailure(result);
                return label++ == 0 ? CoroutineState.COROUTINE_SUSPENDED : (Integer) result * 2;
            }
        };
        // intercepted is expected to return the same instance here.
        assertSame(doubling, doubling.intercepted());
        doubling.resumeWith(TaskResult.INSTANCE);
        assertTrue(results.isEmpty());
        doubling.resumeWith(21);
        assertEquals(List.of(42), results);

        SuspendLambda failing = new SuspendLambda(1, caller) {
            @Override
            public Object invokeSuspend(Object result) {
                Result.throwOnFailure(result);
                return result;
            }
        };
        // throwOnFailure rethrows the IOException inside invokeSuspend, and it reaches the caller
        // as a Result.Failure with the same message.
        failing.resumeWith(new Result.Failure(new IOException("lost")));
        assertEquals("lost", ((Result.Failure) results.get(1)).exception.getMessage());

        // A scoped coroutine hands its end back to the caller: a value, or its cancellation.
        new CancellableResume<>(EmptyContext.INSTANCE, caller).resumeWith("value");
        assertEquals("value", results.get(2));
        CancellableResume<Object> scope = new CancellableResume<>(EmptyContext.INSTANCE, caller);
        CancellationException stop = new CancellationException("stop");
        // Cancelling sends nothing to the caller yet. The later resume is then delivered as a
        // failure carrying the cancellation rather than the value late.
        scope.cancel(stop);
        assertEquals(3, results.size());
        scope.resumeWith("late");
        assertSame(stop, ((Result.Failure) results.get(3)).exception);
    }

    /**
     * Restores the interrupt flag instead of losing it, so the worker thread can still see the
     * interrupt.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
