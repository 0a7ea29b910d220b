/*
 * Declares main-thread, wait and notify hooks that an implementer supplies; there is no behaviour
 * here.
 */
package com.lorretec;

public interface MainThreadWaiter {
    boolean callCreateOnMainThread();

    void toNotify();

    void toWait();

    boolean waitOnMainThread();
}
