/*
 * Unit tests for small helpers: a splitter and joiners, rounding and saturating long arithmetic,
 * memoizing suppliers, a settable and a forwarding future, direct and serial executors, a named
 * task scheduler with static queues, and a case-insensitive field map. Most tests build their
 * inputs locally and assert on results. The scheduler test writes into TaskScheduler's shared
 * static collections instead. The executor and scheduler tests wait with latches and polling for
 * work done on other threads.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void splitterTrimsPartsAndKeepsEmptyOnes() {
        CharFilter comma = new CharFilter() {
            @Override
            public boolean matches(char c) {
                return c == ',';
            }
        };
        Splitter splitter = new Splitter(new MatcherStrategy(comma));
        // Parts are trimmed around each comma and the empty part between the two commas is kept;
        // an empty input still yields one empty part, and the returned list is unmodifiable.
        List<String> parts = splitter.splitToList(" a , b ,, c ");
        assertEquals(Arrays.asList("a", "b", "", "c"), parts);
        assertEquals(Collections.singletonList(""), splitter.splitToList(""));
        assertThrows(UnsupportedOperationException.class, () -> parts.add("d"));
    }

    @Test
    public void joinerPutsSeparatorBetweenPartsAndNullTextForNulls() {
        Joiner joiner = Joiner.on(',');
        // Parts of any type are turned into text; a null part throws unless a NullStringJoiner
        // supplies "-" for it.
        assertEquals("a,1,b", joiner.join(Arrays.asList("a", 1, new StringBuilder("b"))));
        assertEquals("", joiner.join(Collections.emptyList()));
        assertThrows(NullPointerException.class, () -> joiner.join(Arrays.asList("a", null)));
        assertEquals("a,-,c", new NullStringJoiner(joiner, joiner, "-").join(Arrays.asList("a", null, "c")));
    }

    @Test
    public void longMathRoundsDividesAndSaturates() {
        // 7/2 = 3.5 and 5/2 = 2.5 are exact ties: HALF_EVEN goes to the even neighbour (4, 2),
        // HALF_UP to 3, HALF_DOWN to 2. For -3.5 FLOOR gives -4 and CEILING -3; UP rounds 3.5 away
        // from zero to 4, DOWN toward it to 3; UNNECESSARY passes only for exact quotients such as
        // 6/3.
        assertEquals(4, LongMath.divideRounding(7, 2, RoundingMode.HALF_EVEN));
        assertEquals(2, LongMath.divideRounding(5, 2, RoundingMode.HALF_EVEN));
        assertEquals(3, LongMath.divideRounding(5, 2, RoundingMode.HALF_UP));
        assertEquals(2, LongMath.divideRounding(5, 2, RoundingMode.HALF_DOWN));
        assertEquals(-4, LongMath.divideRounding(-7, 2, RoundingMode.FLOOR));
        assertEquals(-3, LongMath.divideRounding(-7, 2, RoundingMode.CEILING));
        assertEquals(4, LongMath.divideRounding(7, 2, RoundingMode.UP));
        assertEquals(3, LongMath.divideRounding(7, 2, RoundingMode.DOWN));
        assertEquals(2, LongMath.divideRounding(6, 3, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> LongMath.divideRounding(7, 2, RoundingMode.UNNECESSARY));

        assertEquals(6, LongMath.gcd(12, 18));
        // A zero operand yields the other one; negative input is rejected.
        assertEquals(5, LongMath.gcd(0, 5));
        assertEquals(8, LongMath.gcd(64, 24));
        assertThrows(IllegalArgumentException.class, () -> LongMath.gcd(-1, 2));

        assertEquals(12, LongMath.saturatedMultiply(3, 4));
        // Overflowing products clamp to the bound of the true sign: MAX times 2 to MAX, -3 times
        // MAX to MIN, and MIN times -1, whose result 2^63 does not fit, to MAX.
        assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(Long.MAX_VALUE, 2));
        assertEquals(Long.MIN_VALUE, LongMath.saturatedMultiply(-3, Long.MAX_VALUE));
        assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(Long.MIN_VALUE, -1));
    }

    @Test
    public void memoizedSupplierComputesOnce() {
        AtomicInteger calls = new AtomicInteger();
        // Each call of the wrapped lambda bumps the counter, so "v1" from both gets shows a single
        // computation.
        ValueSupplier<String> memo = Memoizers.memoize(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", memo.get());
        assertEquals("v1", memo.get());
        assertEquals(1, calls.get());
        // Memoizing a supplier that already memoizes returns it unchanged instead of wrapping it
        // again.
        assertSame(memo, Memoizers.memoize(memo));
        assertEquals("Suppliers.memoize(<supplier that returned v1>)", memo.toString());

        AtomicInteger serialCalls = new AtomicInteger();
        ValueSupplier<Integer> serial = Memoizers.memoize(
                (ValueSupplier<Integer> & Serializable) serialCalls::incrementAndGet);
        assertTrue(serial instanceof Memoizers.SerializableMemoizingSupplier);
        serial.get();
        // The second get still returns 1, so the counter ran once.
        assertEquals(Integer.valueOf(1), serial.get());
    }

    /** A future that the test completes. */
    static final class Settable extends ValueFuture<String> {
        /**
         * Exposes the protected set so the test can complete the future.
         */
        void complete(String value) {
            set(value);
        }
    }

    @Test
    public void futuresRunListenersAndForward() throws Exception {
        Settable future = new Settable();
        List<String> seen = new ArrayList<>();
        // A listener added before completion waits; with the direct executor it runs on the
        // completing thread, inside complete.
        future.addListener(() -> seen.add("done"), DirectExecutor.DIRECT);
        assertTrue(seen.isEmpty());
        future.complete("value");
        assertEquals(Collections.singletonList("done"), seen);
        assertEquals("value", future.get());

        Settable pending = new Settable();
        // Cancelling through the wrapper reaches the pending future it forwards to.
        ForwardingFuture<String> forwarding = new com.google.common.util.concurrent.ForwardingFutures.SimpleForwardingFuture<>(pending);
        assertFalse(forwarding.isDone());
        assertTrue(forwarding.cancel(false));
        assertTrue(pending.isCancelled());
        assertTrue(forwarding.isCancelled());
    }

    @Test
    public void directAndSerialExecutors() throws Exception {
        Thread[] ranOn = new Thread[1];
        // IMMEDIATE runs the task on the calling thread before execute returns.
        DirectExecutor.IMMEDIATE.execute(() -> ranOn[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ranOn[0]);

        // One task runs, one waits, and a third that comes meanwhile is dropped.
        SerialExecutor serial = new SerialExecutor();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch secondDone = new CountDownLatch(1);
        // Synchronized because tasks append from the executor's thread.
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        serial.execute(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            order.add("first");
        });
        serial.execute(() -> {
            order.add("second");
            secondDone.countDown();
        });
        serial.execute(() -> order.add("third"));
        // Still empty because the first task is blocked on release.
        assertTrue(order.isEmpty());
        release.countDown();
        assertTrue(secondDone.await(5, TimeUnit.SECONDS));
        // active is polled for up to about 1 s after the second task finishes, and must end as
        // null.
        for (int i = 0; i < 100 && serial.active != null; i++) {
            Thread.sleep(10);
        }
        assertEquals(null, serial.active);
        assertEquals(Arrays.asList("first", "second"), order);
    }

    @Test
    public void taskSchedulerRunsAQueuedTaskOnceAndDropsItsName() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // pendingNames and pendingTasks are static, so these entries are shared with any other
        // user of TaskScheduler.
        TaskScheduler.pendingNames.add("sync");
        TaskScheduler.pendingTasks.put("sync", ran::countDown);
        TaskScheduler scheduler = new TaskScheduler();
        scheduler.runPending("sync");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The task's map entry is gone by the time it has run, while its name leaves the set
        // later, so the name is polled for.
        assertFalse(TaskScheduler.pendingTasks.containsKey("sync"));
        for (int i = 0; i < 100 && TaskScheduler.pendingNames.contains("sync"); i++) {
            Thread.sleep(10);
        }
        assertFalse(TaskScheduler.pendingNames.contains("sync"));

        TaskScheduler.pendingNames.add("idle");
        // A name with no queued task is dropped before runPending returns.
        scheduler.runPending("idle");
        assertFalse(TaskScheduler.pendingNames.contains("idle"));
    }

    @Test
    public void handshakeFieldsAreCaseInsensitive() {
        // Lookups ignore case and a missing field reads as ""; keys come back in name order, not
        // insertion order, through an iterator that refuses remove.
        MediaDataHolder fields = new MediaDataHolder(6);
        fields.put("Upgrade", "websocket");
        fields.put("Host", "example");
        assertTrue(fields.hasKey("upgrade"));
        assertEquals("websocket", fields.getString("UPGRADE"));
        assertEquals("", fields.getString("Origin"));
        Iterator<?> names = fields.keyIterator();
        assertEquals("Host", names.next());
        assertEquals("Upgrade", names.next());
        assertThrows(UnsupportedOperationException.class, names::remove);
    }
}
