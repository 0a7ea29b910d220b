package com.lorretec;

import android.os.Looper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's event bus. A registered object's @EventSubscribe methods get every posted event of
 * their parameter's type: MAIN ones on the main thread (events posted elsewhere wait in a queue of
 * pooled tasks), the others on the posting thread.
 */
public final class EventBus implements EventPoster {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<SubscriberEntry>> subscriptions = new HashMap<>();
    private final MediaDataHolder mainQueue = new MediaDataHolder(0);

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public static EventBus getInstance() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<SubscriberEntry> entries = subscriptions.computeIfAbsent(subscriber, key -> new ArrayList<>());
        for (Method method : subscriber.getClass().getMethods()) {
            EventSubscribe subscribe = method.getAnnotation(EventSubscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            SubscriberEntry entry = new SubscriberEntry(subscriber, new HandlerMethod(method, subscribe.threadMode()));
            // Registering twice keeps one entry, so each event still arrives once.
            if (!entries.contains(entry)) {
                entries.add(entry);
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<SubscriberEntry> entries = subscriptions.remove(subscriber);
        if (entries != null) {
            // Events already queued for these entries are dropped when their turn comes.
            for (SubscriberEntry entry : entries) {
                entry.active = false;
            }
        }
    }

    public void post(Object event) {
        List<SubscriberEntry> targets = new ArrayList<>();
        synchronized (this) {
            for (List<SubscriberEntry> entries : subscriptions.values()) {
                for (SubscriberEntry entry : entries) {
                    if (entry.handler.eventType.isInstance(event)) {
                        targets.add(entry);
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (SubscriberEntry entry : targets) {
            if (entry.handler.threadMode == ThreadMode.MAIN && !onMain) {
                enqueue(entry, event);
            } else {
                invoke(entry, event);
            }
        }
    }

    /** Queues the event for the subscription and lets the main thread deliver it. */
    @Override
    public void enqueue(SubscriberEntry subscription, Object event) {
        mainQueue.enqueue(PooledTask.obtain(subscription, event));
        BackgroundTask.mainHandler.post(this::deliverQueued);
    }

    private void deliverQueued() {
        PooledTask task;
        while ((task = mainQueue.dequeue()) != null) {
            SubscriberEntry subscription = task.target;
            Object event = task.payload;
            task.target = null;
            task.payload = null;
            synchronized (PooledTask.POOL) {
                PooledTask.POOL.add(task);
            }
            invoke(subscription, event);
        }
    }

    private static void invoke(SubscriberEntry subscription, Object event) {
        if (!subscription.active) {
            return;
        }
        try {
            subscription.handler.method.invoke(subscription.target, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
