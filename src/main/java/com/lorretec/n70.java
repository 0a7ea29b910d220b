package com.lorretec;

public final class n70 {
    public int OooO0O0;
    public final CoroutineContext OooO0OO;
    public Object[] OooO00o;

    public n70(CoroutineContext context, int size) {
        this.OooO0OO = context;
        // A negative size throws NegativeArraySizeException; OooO0O0 starts at zero.
        this.OooO00o = new Object[size];
    }
}
