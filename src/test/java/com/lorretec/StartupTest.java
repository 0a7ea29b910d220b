/*
 * These tests check that ComponentInitTask waits for a component's dependencies, creates the
 * component once, hands its result to dependents and caches every result in SharedRegistry. A
 * CostTimesModel is recorded only while a start-up config is set. The test Component holds a latch
 * sized to its dependency count: toNotify counts it down, toWait blocks on it for up to 5 s, and
 * create returns the class's simple name followed by the results it has received. Player depends
 * on Store, so Player's task, run on its own thread, stays blocked until Store's task runs.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** A component that waits until each of its dependencies has handed over its result. */
    abstract static class Component implements ServiceComponent<String> {
        final List<Class<? extends ServiceComponent<?>>> dependencies;
        /**
         * Store has no dependencies, so its latch starts at zero and toWait returns at once.
         */
        final CountDownLatch waiting;
        final List<Object> received = Collections.synchronizedList(new ArrayList<>());
        /**
         * This counts create calls so the test can prove each component was created once. It is
         * read only after the worker thread is joined.
         */
        int created;

        Component(List<Class<? extends ServiceComponent<?>>> dependencies) {
            this.dependencies = dependencies;
            this.waiting = new CountDownLatch(dependencies.size());
        }

        @Override
        public String create(Context context) {
            created++;
            // For example, Player after receiving Store's result returns "Player[Store[]]".
            return getClass().getSimpleName() + received;
        }

        @Override
        public Executor createExecutor() {
            return null;
        }

        @Override
        public List<Class<? extends ServiceComponent<?>>> dependencies() {
            return dependencies;
        }

        @Override
        public boolean manualDispatch() {
            return false;
        }

        @Override
        public void onDependenciesCompleted(ServiceComponent<?> component, Object result) {
            received.add(result);
        }

        @Override
        public void registerDispatcher(MainThreadWaiter dispatcher) {
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Override
        public void toNotify() {
            waiting.countDown();
        }

        @Override
        public void toWait() {
            try {
                // A timeout is not reported here: await returns false and the result is ignored,
                // so a missing notify only delays creation by 5 s.
                waiting.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static final class Store extends Component {
        Store() {
            super(Collections.emptyList());
        }
    }

    static final class Player extends Component {
        Player() {
            super(Collections.singletonList(Store.class));
        }
    }

    @Test
    public void componentRunsOnceRecordsItsCostAndWakesItsDependents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedRegistry registry = SharedRegistry.getInstance();
        // A non-null config turns on the cost recording checked below.
        registry.config = new ResultSnapshot(LogLevel.DEBUG, 0, null, true, null);
        Store store = new Store();
        Player player = new Player();
        ComponentListener waiting = new ComponentListener(Arrays.asList(store, player));
        ComponentDispatcher dispatcher = new ComponentDispatcher();

        Thread playerThread = new Thread(new ComponentInitTask(context, player, waiting, dispatcher));
        playerThread.start();
        // After 200 ms the thread must still be waiting on Store, with Player not yet created.
        playerThread.join(200);
        assertTrue(playerThread.isAlive());
        assertEquals(0, player.created);

        // Store runs on the test thread. Its completion must pass "Store[]" to Player and release
        // Player's thread.
        new ComponentInitTask(context, store, waiting, dispatcher).run();
        playerThread.join(5000);
        assertEquals(1, store.created);
        assertEquals(1, player.created);
        assertEquals(Collections.singletonList("Store[]"), player.received);
        assertEquals(new ResultModel<>("Store[]"), registry.cache.get(Store.class));
        assertEquals(new ResultModel<>("Player[Store[]]"), registry.cache.get(Player.class));

        CostTimesModel cost = LoginState.sessionCache.get(AppUtils.classKey(Store.class));
        assertEquals("Store", cost.name);
        assertTrue(cost.endTime >= cost.startTime && cost.endTime > 0);

        // Without a start-up config no cost is recorded.
        registry.config = null;
        LoginState.sessionCache.clear();
        new ComponentInitTask(context, new Store(), waiting, dispatcher).run();
        assertTrue(LoginState.sessionCache.isEmpty());
    }
}
