/*
 * Drives the runtime helpers directly and checks their returned values and thrown exceptions. The
 * lazy test runs each mode once for single computation, then runs mode 2 under eight racing
 * threads. The sequence test feeds lists, ranges and builder blocks through mapSequence and
 * toList. YieldTwiceThenAll is a hand-built resumable block: BuilderSequence calls invoke, which
 * creates a fresh instance bound to the collector and runs invokeSuspend, and each later
 * resumption advances its label. The tests share no state; the one system property set is cleared
 * in a finally block.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Lazy values, sequences, ranges, splitting, parsing and random numbers of the runtime files. */
public class KotlinRuntimeTest {

    @Test
    public void eachLazyModeComputesOnceAndKeepsTheValue() throws Exception {
        // Modes 1 to 3 each have to run the initializer exactly once and return the same object
        // every time.
        for (int mode = 1; mode <= 3; mode++) {
            AtomicInteger runs = new AtomicInteger();
            LazyValue<Object> lazy = LazyFactory.lazy(mode, () -> {
                runs.incrementAndGet();
                return new Object();
            });
            assertFalse(lazy.isInitialized());
            Object first = lazy.getValue();
            assertSame(first, lazy.getValue());
            assertTrue(lazy.isInitialized());
            assertEquals(1, runs.get());
        }
        // Under a race every thread sees the one value that was kept.
        LazyValue<Object> shared = LazyFactory.lazy(2, Object::new);
        List<Object> seen = Collections.synchronizedList(new ArrayList<>());
        // The latch holds all eight threads until countDown, so they call getValue at about the
        // same moment.
        CountDownLatch go = new CountDownLatch(1);
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Thread thread = new Thread(() -> {
                try {
                    go.await();
                } catch (InterruptedException ignored) {
                }
                seen.add(shared.getValue());
            });
            thread.start();
            threads.add(thread);
        }
        go.countDown();
        for (Thread thread : threads) {
            thread.join();
        }
        for (Object value : seen) {
            // Each value a thread saw has to be the very object the lazy still holds.
            assertSame(shared.getValue(), value);
        }
        // The overload without a mode works the same way.
        assertEquals("x", LazyFactory.lazy(() -> "x").getValue());
        try {
            // Mode 0 is not accepted: the factory throws NullPointerException.
            LazyFactory.lazy(0, () -> "x");
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void sequencesMapListsRangesAndBuilders() {
        // IteratorWrapper turns a plain iterator into a Sequence that mapSequence can read.
        Sequence<Object> words = new IteratorWrapper(Arrays.asList("a", "bb", "ccc").iterator());
        List<Integer> lengths = SequencesKt.toList(SequencesKt.mapSequence(words, (Object s) -> ((String) s).length()));
        assertEquals(Arrays.asList(1, 2, 3), lengths);
        try {
            lengths.add(4);
            fail("toList gives a read-only list");
        } catch (UnsupportedOperationException expected) {
        }

        // Step 2 from 1 to 5 gives 1, 3, 5; squared they are 1, 9, 25.
        Sequence<Object> range = new IteratorWrapper(new IntRange(1, 5, 2).iterator());
        assertEquals(Arrays.asList(1, 9, 25), SequencesKt.toList(SequencesKt.mapSequence(range, (Object i) -> (Integer) i * (Integer) i)));

        List<Object> built = new ArrayList<>();
        // ObjectIterable lets a for-each loop drive the builder sequence one value at a time.
        for (Object value : new ObjectIterable(new BuilderSequence(new YieldTwiceThenAll()))) {
            built.add(value);
        }
        assertEquals(Arrays.asList("one", "two", "x", "y"), built);

        // A plain function as the block: it emits everything at once.
        BinaryFunction<Object, Object, Object> block = (scope, cont) ->
                ((Collector<Object>) scope).emitAll(Arrays.<Object>asList(7, 8).iterator(), (Continuation) cont);
        assertEquals(Arrays.asList(7, 8), SequencesKt.toList(new BuilderSequence(block)));

        // A block that fails hands its exception to the reader.
        BinaryFunction<Object, Object, Object> failing = (scope, cont) -> {
            throw new IllegalStateException("boom");
        };
        // Creating the iterator does not run the block; the first hasNext runs it and rethrows its
        // exception.
        Iterator<Object> broken = new BuilderSequence(failing).iterator();
        try {
            broken.hasNext();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("boom", expected.getMessage());
        }
    }

    /** What the compiler makes of sequence { yield("one"); yield("two"); yieldAll(listOf("x", "y")) }. */
    static final class YieldTwiceThenAll extends ArityLambda implements BinaryFunction<Object, Object, Object> {
        /**
         * Counts resumptions; it picks the step that runs on the next invokeSuspend.
         */
        private int label;
        private Collector<Object> scope;

        /**
         * The instance made with this constructor only acts as a factory; create builds the ones
         * that run.
         */
        YieldTwiceThenAll() {
            super(2);
        }

        /**
         * Each run gets its own instance, so label starts at 0 and the collector is set.
         */
        YieldTwiceThenAll(Collector<Object> scope, Continuation<Object> completion) {
            super(2, completion);
            this.scope = scope;
        }

        @Override
        public Continuation<TaskResult> create(Object receiver, Continuation<?> completion) {
            return (Continuation) new YieldTwiceThenAll((Collector<Object>) receiver, (Continuation<Object>) completion);
        }

        @Override
        public Object invoke(Object receiver, Object completion) {
            // Starts a run: a fresh instance is created for the collector and resumed once with
            // the unit value.
            return ((YieldTwiceThenAll) (Object) create(receiver, (Continuation<?>) completion)).invokeSuspend(TaskResult.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            // If it is resumed with a failure, that exception is thrown before any step runs.
            Result.throwOnFailure(result);
            // Post-increment: the switch sees the old label, so the calls run steps 0, 1 and 2 in
            // that order and return what each emit call returns.
            switch (label++) {
                case 0:
                    return scope.emit("one", (Continuation) this);
                case 1:
                    return scope.emit("two", (Continuation) this);
                case 2:
                    return scope.emitAll(Arrays.<Object>asList("x", "y").iterator(), (Continuation) this);
                default:
                    // Past the last step the block returns the unit value, which ends the
                    // sequence.
                    return TaskResult.INSTANCE;
            }
        }
    }

    @Test
    public void rangesStepContainAndStayEmpty() {
        // The bound 6 is not reached: 1, 3, 5, then 7 would pass it.
        assertEquals(Arrays.asList(1, 3, 5), collect(new IntRange(1, 6, 2)));
        // A negative step counts down: 10, 7, 4, 1, and the next value, -2, is below 0.
        assertEquals(Arrays.asList(10, 7, 4, 1), collect(new IntRange(10, 0, -3)));
        assertTrue(new ClosedIntRange(2, 4).contains(4));
        assertFalse(new ClosedIntRange(2, 4).contains(5));
        // Start above end makes an empty range, whose iterator has no values.
        IntIterator none = new ClosedIntRange(3, 2).iterator();
        assertFalse(none.hasNext());
        try {
            none.nextInt();
            fail();
        } catch (NoSuchElementException expected) {
        }

        // 0, 3, 6, 9; the next value, 12, is past 10.
        assertEquals(Arrays.asList(0L, 3L, 6L, 9L), collect(new LongProgression(0, 10, 3)));
        LongRange range = new LongRange(5, 8);
        assertTrue(range.contains(8));
        assertFalse(range.contains(9));
        assertTrue(new LongRange(3, 1).isEmpty());
        // Empty ranges count as equal whatever their bounds.
        assertEquals(new LongRange(3, 1), new LongRange(9, 0));
        assertFalse(new LongRange(9, 0).iterator().hasNext());
        try {
            // A zero step is refused with IllegalArgumentException.
            new IntRange(0, 5, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    private static <T> List<T> collect(Iterable<T> values) {
        List<T> list = new ArrayList<>();
        values.forEach(list::add);
        return list;
    }

    @Test
    public void splitsOnStringOrCharDelimitersWithLimits() {
        String[] delimiters = {", ", ";"};
        // Limit 0 means no limit; the empty string after the trailing ";" is kept.
        assertEquals(Arrays.asList("a", "b", "c", ""), StringSearchUtil.split("a, b;c;", delimiters, false, 0));
        // Limit 2 stops after one cut and leaves the rest whole, delimiters included.
        assertEquals(Arrays.asList("a", "b;c;"), StringSearchUtil.split("a, b;c;", delimiters, false, 2));
        // The earliest delimiter wins; at one place the first listed one.
        assertEquals(Arrays.asList("x", "", "y"), StringSearchUtil.split("x--y", new String[]{"-", "--"}, false, 0));
        // With ignoreCase true, "X" splits like "x".
        assertEquals(Arrays.asList("a", "b", "c"), StringSearchUtil.split("aXbxc", new String[]{"x"}, true, 0));
        assertEquals(Arrays.asList("aXb", "c"), StringSearchUtil.split("aXbxc", new String[]{"x"}, false, 0));
        assertEquals(Arrays.asList("k", "v", "w"), StringSearchUtil.split("k=v&w", new char[]{'=', '&'}, false, 0));
        // Char delimiters follow the same limit rule: one cut at "=", the rest kept.
        assertEquals(Arrays.asList("k", "V&w"), StringSearchUtil.split("k=V&w", new char[]{'='}, true, 2));
        try {
            // A negative limit is refused.
            StringSearchUtil.split("a", delimiters, false, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void parsesIntsOrGivesNull() {
        // Both ends of the int range parse, with a sign of either kind.
        assertEquals(Integer.valueOf(-2147483648), IntParser.parseInt("-2147483648"));
        assertEquals(Integer.valueOf(2147483647), IntParser.parseInt("+2147483647"));
        // One past Integer.MAX_VALUE gives null rather than wrapping.
        assertNull(IntParser.parseInt("2147483648"));
        assertNull(IntParser.parseInt("-"));
        assertNull(IntParser.parseInt(""));
        assertNull(IntParser.parseInt("12a"));
        // A value that is not a number makes systemProp throw IllegalStateException.
        System.setProperty("test.runtime.prop", "nine");
        try {
            SystemProps.systemProp("test.runtime.prop", 1, 0, 0, 12, null);
            fail();
        } catch (IllegalStateException expected) {
        } finally {
            // Cleared in finally so the property cannot leak into other tests.
            System.clearProperty("test.runtime.prop");
        }
    }
}
