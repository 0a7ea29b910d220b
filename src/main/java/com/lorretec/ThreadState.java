package com.lorretec;

public final class ThreadState {
    public int index;
    public final CoroutineContext context;
    public Object[] values;

    public ThreadState(CoroutineContext context, int size) {
        this.context = context;
        // A negative size throws NegativeArraySizeException; index starts at zero.
        this.values = new Object[size];
    }
}
