/*
 * Single no-op handle shared through INSTANCE: dispose has no effect and childCancelled returns
 * false for any cause.
 */
package com.lorretec;

public final class NonDisposableHandle implements Disposable, DisposableHandle {

    // instance of NonDisposableHandle
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public void dispose() {
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
