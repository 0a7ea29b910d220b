// Stand-in for media3's ListenerSet (the player library is not rebuilt here): queued events reach each listener on the looper's thread.
package androidx.media3.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.FlagSet;

import com.lorretec.DispatchCallback;
import com.lorretec.EventDispatchTask;

import java.util.ArrayDeque;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet<T> {

    public interface Event<T> {
        void invoke(T listener);
    }

    /** Told once per listener, after an iteration, which events that listener got. */
    public interface IterationFinishedEvent<T> {
        void invoke(T listener, FlagSet eventFlags);
    }

    private final CopyOnWriteArraySet<Holder<T>> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> queued = new ArrayDeque<>();
    private final ArrayDeque<Runnable> flushing = new ArrayDeque<>();
    private final IterationFinishedEvent<T> iterationFinished;
    private final Handler handler;
    private boolean released;

    /**
     * Takes no Clock, unlike the public constructor.
     */
    public ListenerSet(Looper looper, IterationFinishedEvent<T> iterationFinishedEvent) {
        this.iterationFinished = iterationFinishedEvent;
        this.handler = new Handler(looper, new DispatchCallback(this, 0));
    }

    public void add(T listener) {
        if (!released) {
            listeners.add(new Holder<>(listener));
        }
    }

    public void remove(T listener) {
        for (Holder<T> holder : listeners) {
            if (holder.listener.equals(listener)) {
                holder.release(iterationFinished);
                listeners.remove(holder);
            }
        }
    }

    public int size() {
        return listeners.size();
    }

    /** Queues the event for the listeners present now; flushEvents sends it. */
    public void queueEvent(int eventFlag, Event<T> event) {
        CopyOnWriteArraySet<Holder<T>> snapshot = new CopyOnWriteArraySet<>(listeners);
        queued.add(new EventDispatchTask(snapshot, eventFlag, event));
    }

    public void flushEvents() {
        if (queued.isEmpty()) {
            return;
        }
        if (!handler.hasMessages(0)) {
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(0));
        }
        // An event sent from inside a listener waits until the outer events are all out.
        boolean nested = !flushing.isEmpty();
        flushing.addAll(queued);
        queued.clear();
        if (nested) {
            return;
        }
        while (!flushing.isEmpty()) {
            flushing.peekFirst().run();
            flushing.removeFirst();
        }
    }

    public void sendEvent(int eventFlag, Event<T> event) {
        queueEvent(eventFlag, event);
        flushEvents();
    }

    public void release() {
        for (Holder<T> holder : listeners) {
            holder.release(iterationFinished);
        }
        listeners.clear();
        released = true;
    }

    /** Sends one event to every listener of a snapshot. */
    public static void iterateListeners(CopyOnWriteArraySet listeners, int eventFlag, Event event) {
        for (Object holder : listeners) {
            ((Holder) holder).invoke(eventFlag, event);
        }
    }

    /** The handler's message: the iteration is over, so each listener hears its events. */
    public static boolean handleMessage(ListenerSet set, Message message) {
        // Every holder is finished even when a callback queues new events; the public class stops
        // at the first holder after which a new message is pending.
        for (Object holder : set.listeners) {
            ((Holder) holder).finish(set.iterationFinished);
        }
        return true;
    }

    private static final class Holder<T> {
        final T listener;
        TreeSet<Integer> flags = new TreeSet<>();
        boolean released;

        Holder(T listener) {
            this.listener = listener;
        }

        void invoke(int eventFlag, Event<T> event) {
            if (!released) {
                if (eventFlag != -1) {
                    flags.add(eventFlag);
                }
                event.invoke(listener);
            }
        }

        void finish(IterationFinishedEvent<T> event) {
            // A listener whose events all carried flag -1 gets no finished call in this stub,
            // since no flag was recorded; the public class still calls it, with an empty flag set.
            if (!released && !flags.isEmpty() && event != null) {
                FlagSet set = new FlagSet(flags);
                flags = new TreeSet<>();
                event.invoke(listener, set);
            }
        }

        void release(IterationFinishedEvent<T> event) {
            finish(event);
            released = true;
        }
    }
}
