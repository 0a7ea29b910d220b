package com.lorretec;

/**
 * Holds a numeric code, a message and an arbitrary payload. All fields stay mutable.
 */
public final class Result {
    public int code;
    public String message;
    public Object data;

    public Result(int code, String message, Object object){
        this.code = code;
        this.message = message;
        this.data = object;
    }

    /** The coroutine code passes a result as the value itself, or as a Failure. */
    public static Object constructor_impl(Object value) {
        return value;
    }

    /** Throws the exception of a failed result; returns for a value. */
    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            Failure.<RuntimeException>sneaky(((Failure) result).exception);
        }
    }

    /** A result that holds the exception it failed with. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @SuppressWarnings("unchecked")
        static <E extends Throwable> void sneaky(Throwable e) throws E {
            throw (E) e;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
