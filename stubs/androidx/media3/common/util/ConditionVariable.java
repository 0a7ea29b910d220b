// Stand-in for media3's ConditionVariable: a gate that a thread opens when its work is done.
package androidx.media3.common.util;

public final class ConditionVariable {
    private boolean isOpen;

    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }
}
