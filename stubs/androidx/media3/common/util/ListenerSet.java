// Stand-in for media3's ListenerSet (no player library here): listeners with events queued, then sent on flush.
package androidx.media3.common.util;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet<T> {
    private final CopyOnWriteArraySet<T> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> queued = new ArrayDeque<>();

    public interface Event<T> {
        void invoke(T listener);
    }

    public void add(T listener) {
        listeners.add(listener);
    }

    /** Queues event for the listeners there are now; flushEvents sends it. */
    public void queueEvent(int eventFlag, Event<T> event) {
        for (T listener : listeners) {
            queued.add(() -> event.invoke(listener));
        }
    }

    public void flushEvents() {
        for (Runnable event = queued.poll(); event != null; event = queued.poll()) {
            event.run();
        }
    }
}
