/*
 * Checks three things. Under the test's Android runtime, the platform factory hands out
 * ThreadLocalRandomSource, while ThrowableHelper's default is FallbackRandomSource. Both sources
 * keep nextInt(5, 8) within 5..7 and nextLong(3) below 3 over 100 draws each. addSuppressed
 * attaches the second exception as the first suppressed one of the first.
 */
package com.lorretec;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Random numbers by platform: PlatformFactory reads the SDK level of android.os.Build. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRandomTest {

    @Test
    public void randomNumbersByPlatformAndSuppressedExceptions() {
        RandomSource random = new PlatformFactory().createDefault();
        assertTrue(random instanceof ThreadLocalRandomSource);
        RandomSource fallback = new ThrowableHelper().createDefault();
        assertTrue(fallback instanceof FallbackRandomSource);
        // The same bound checks run against both sources, so a range error in either one fails the
        // test.
        for (RandomSource source : new RandomSource[]{random, fallback}) {
            for (int i = 0; i < 100; i++) {
                int value = source.nextInt(5, 8);
                assertTrue(value >= 5 && value < 8);
                assertTrue(source.nextLong(3) < 3);
            }
        }
        Exception main = new Exception("main");
        Exception other = new Exception("other");
        new PlatformFactory().addSuppressed(main, other);
        assertSame(other, main.getSuppressed()[0]);
    }
}
