/*
 * Checks three runtime pieces under Robolectric: the event bus that delivers to EventSubscribe
 * methods by thread mode, PeriodicHandler's one-second repeat, and SharedPrefsKeyChain's stored
 * keys. Main-thread work runs only when a test idles the main looper's shadow, which lets the
 * tests look at queued deliveries and scheduled messages before and after they run.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import com.facebook.crypto.CryptoConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidRuntimeTest {

    /**
     * A MAIN subscriber that records each String it gets together with the thread that ran it.
     */
    public static class MainSubscriber {
        final List<String> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @EventSubscribe(threadMode = ThreadMode.MAIN)
        public void onText(String text) {
            events.add(text);
            threads.add(Thread.currentThread());
        }
    }

    /**
     * With an Object parameter it receives posted events of any type, the Integer 7 included.
     */
    public static class AnySubscriber {
        final List<Object> events = new ArrayList<>();

        @EventSubscribe
        public void onAny(Object event) {
            events.add(event);
        }
    }

    @Test
    public void postedEventReachesEachActiveSubscriberOnce() throws Exception {
        EventBus bus = EventBus.getDefault();
        MainSubscriber main = new MainSubscriber();
        AnySubscriber any = new AnySubscriber();
        bus.register(main);
        // main is registered twice, yet later checks show each event reaching it once.
        bus.register(main);
        bus.register(any);
        try {
            bus.post("one");
            bus.post(7);
            // 7 is an Integer, so the String method of main is never called for it.
            assertEquals(Arrays.asList("one"), main.events);
            assertEquals(Arrays.asList("one", 7), any.events);

            // Posted off the main thread: the MAIN subscriber gets it when the main thread runs.
            Thread poster = new Thread(() -> bus.post("two"));
            poster.start();
            poster.join();
            // The subscriber with no thread mode got "two" on the posting thread before the main
            // looper ran.
            assertEquals(Arrays.asList("one", 7, "two"), any.events);
            assertEquals(Arrays.asList("one"), main.events);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("one", "two"), main.events);
            // threads.get(1) is the thread that delivered "two": the main looper's.
            assertSame(Looper.getMainLooper().getThread(), main.threads.get(1));

            // An event still queued when its subscriber leaves is dropped.
            poster = new Thread(() -> bus.post("three"));
            poster.start();
            poster.join();
            // main leaves while "three" is still queued for it, so idling does not deliver it.
            bus.unregister(main);
            shadowOf(Looper.getMainLooper()).idle();
            bus.post("four");
            assertEquals(Arrays.asList("one", "two"), main.events);
            assertEquals(Arrays.asList("one", 7, "two", "three", "four"), any.events);
        } finally {
            // The bus is the shared default, so both subscribers are removed even when an
            // assertion fails.
            bus.unregister(main);
            bus.unregister(any);
        }
    }

    @Test
    public void periodicHandlerRepeatsEverySecondUntilStopped() {
        PeriodicHandler handler = new PeriodicHandler(Looper.getMainLooper());
        handler.sendEmptyMessage(0);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(handler.hasMessages(0));
            // Each run sends message 0 again 1000 ms later, so the next task is always one second
            // ahead.
            assertEquals(1000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        handler.removeMessages(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once message 0 is removed, five idle seconds bring no new one.
        assertFalse(handler.hasMessages(0));
    }

    @Test
    public void keyChainKeepsItsKeysAcrossRestarts() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsKeyChain chain = new SharedPrefsKeyChain(context, CryptoConfig.KEY_256);
        // The clones hold the first keys for comparing after the chain is rebuilt or its keys
        // destroyed.
        byte[] cipher = chain.getCipherKey().clone();
        byte[] mac = chain.getMacKey().clone();
        // KEY_256 gives a 32-byte cipher key, a 64-byte MAC key and a 12-byte IV.
        assertEquals(32, cipher.length);
        assertEquals(64, mac.length);
        assertEquals(12, chain.getNewIV().length);
        assertFalse(Arrays.equals(chain.getNewIV(), chain.getNewIV()));

        SharedPrefsKeyChain restarted = new SharedPrefsKeyChain(context, CryptoConfig.KEY_256);
        // A new chain on the same context reads back the keys stored earlier.
        assertArrayEquals(cipher, restarted.getCipherKey());
        assertArrayEquals(mac, restarted.getMacKey());

        // Each config keeps its keys in its own file.
        SharedPrefsKeyChain small = new SharedPrefsKeyChain(context, CryptoConfig.KEY_128);
        assertEquals(16, small.getCipherKey().length);
        // KEY_128's keys are kept in the preferences file crypto, while KEY_256 uses
        // crypto.KEY_256.
        assertTrue(context.getSharedPreferences("crypto", 0).contains("cipher_key"));

        restarted.destroyKeys();
        assertFalse(context.getSharedPreferences("crypto.KEY_256", 0).contains("cipher_key"));
        // After destroyKeys the chain hands out a different cipher key.
        assertNotEquals(Arrays.toString(cipher), Arrays.toString(restarted.getCipherKey()));
    }
}
