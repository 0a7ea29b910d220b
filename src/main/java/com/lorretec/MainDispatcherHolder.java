/*
 * Provides a main-thread dispatcher that posts each block to a Handler on the main looper; the
 * Handler is made on the first dispatch.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds Dispatchers.Main: work posted to the main thread's looper.
 */
public final class MainDispatcherHolder {
    public static final MainDispatcherWrapper dispatcher = new LooperDispatcher();

    static final class LooperDispatcher extends MainDispatcherWrapper {
        private Handler handler;

        @Override
        public MainDispatcherWrapper getImmediate() {
            // Asking for an immediate variant always throws instead of returning a dispatcher.
            throw new UnsupportedOperationException("The main dispatcher has no immediate variant");
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            // The lock lets just one thread create the Handler when several dispatch for the first
            // time at once.
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            handler.post(block);
        }
    }
}
