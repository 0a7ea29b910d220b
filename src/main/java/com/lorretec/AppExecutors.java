package com.lorretec;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's pool for background work; its threads never keep the process alive. */
public final class AppExecutors {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "app-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getExecutor() {
        return POOL;
    }
}
