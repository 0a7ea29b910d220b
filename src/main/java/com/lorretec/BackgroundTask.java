package com.lorretec;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the app's pool and hands its result back on the main thread. */
public final class BackgroundTask {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;

    public static void execute(Worker task) {
        AppExecutors.getExecutor().execute(new TaskRunner(task));
    }

    /** A piece of work: execute runs on the pool, then finish. */
    public interface Worker {
        void execute();

        void finish();
    }

    /** call runs on the pool; onResult gets its result on the main thread. */
    public abstract static class Task<T> implements Worker {
        private T result;

        public abstract T call();

        public abstract void onResult(T result);

        @Override
        public void execute() {
            result = call();
        }

        @Override
        public void finish() {
            T value = result;
            mainHandler.post(() -> onResult(value));
        }
    }

    /** The same task written as doInBackground, with onSuccess as its result handler. */
    public abstract static class BackgroundTaskCallback<T> extends Task<T> {
        public abstract T doInBackground();

        @Override
        public T call() {
            return doInBackground();
        }

        public void onSuccess(T data) {
        }

        @Override
        public void onResult(T data) {
            onSuccess(data);
        }
    }
}
