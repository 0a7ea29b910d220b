package com.lorretec;

/** App-wide helpers: argument and state checks, cache keys, the no-op log event. */
public final class AppUtils {
    /** The builder handed out for a disabled log level; it records nothing. */
    public static final LogEventBuilder NOP_EVENT_BUILDER = new LogEventBuilder() {
    };

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The key under which a class's records are kept. */
    public static String classKey(Class<?> type) {
        return type.getName();
    }

    /** A coroutine of block for the receiver that starts when first resumed, not yet intercepted. */
    @SuppressWarnings("unchecked")
    public static <R, T> Continuation<TaskResult> createCoroutineUnintercepted(BinaryFunction block, R receiver, Continuation<? super T> completion) {
        if (block instanceof BaseContinuation) {
            return ((BaseContinuation) block).create(receiver, completion);
        }
        // A plain function: the first resume calls it, the next one carries its outcome on.
        return (Continuation) new SuspendContinuation((Continuation<Object>) completion) {
            private boolean called;

            @Override
            public Object invokeSuspend(Object result) {
                Result.throwOnFailure(result);
                if (called) {
                    return result;
                }
                called = true;
                return block.invoke(receiver, this);
            }
        };
    }

    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return continuation instanceof SuspendContinuation ? (Continuation<T>) ((SuspendContinuation) continuation).intercepted() : continuation;
    }

    public static Object createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    /** A job's final state as the result its caller resumes with: it is stored in that form. */
    public static Object recoverResult(Object state, Continuation<?> continuation) {
        return state;
    }

    /** Milliseconds as nanoseconds, capped rather than overflowing; none below zero. */
    public static long toNanos(long millis) {
        return millis <= 0 ? 0 : millis >= Long.MAX_VALUE / 1_000_000 ? Long.MAX_VALUE : millis * 1_000_000;
    }

    /** A read-only view, or the shared empty or single-item list. */
    public static <T> java.util.List<T> toReadOnlyList(java.util.List<T> list) {
        switch (list.size()) {
            case 0:
                return java.util.Collections.emptyList();
            case 1:
                return java.util.Collections.singletonList(list.get(0));
            default:
                return java.util.Collections.unmodifiableList(list);
        }
    }

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }
}
