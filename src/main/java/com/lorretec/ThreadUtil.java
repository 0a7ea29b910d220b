/*
 * Gives a ThreadFactory whose threads, each named image-loader, drop to background priority before
 * running their work.
 */
package com.lorretec;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    /** Threads for background work, run below the UI thread's priority. */
    public static final class ThreadFactoryImpl implements ThreadFactory {
        @Override
        public Thread newThread(final Runnable runnable) {
            return new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs inside the new thread because setThreadPriority changes the
                    // calling thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            }, "image-loader");
        }
    }
}
