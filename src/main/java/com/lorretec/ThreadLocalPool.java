/*
 * Sets UNSET to 0 and, at class load, creates four ThreadLocal objects in a local array.
 */
package com.lorretec;

public final class ThreadLocalPool {
    public static final int UNSET;

    static {
        UNSET = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
