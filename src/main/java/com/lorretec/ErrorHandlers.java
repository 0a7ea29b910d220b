package com.lorretec;

/**
 * Where a coroutine's failure goes when nothing above it takes it: the thread's uncaught handler.
 */
public final class ErrorHandlers {
    public static void handleException(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
