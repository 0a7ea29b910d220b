/*
 * A reusable holder that pairs a payload with a subscriber entry and can be chained through next.
 * obtain takes the last instance from the shared POOL list while holding the list's lock and
 * resets all three fields. It only allocates a new instance when the pool is empty.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.List;

public final class PooledTask {
    public static final List<PooledTask> POOL = new ArrayList();
    public PooledTask next;
    public Object payload;
    public SubscriberEntry target;

    public PooledTask(Object payload, SubscriberEntry subscription) {
        this.payload = payload;
        this.target = subscription;
    }

    public static PooledTask obtain(SubscriberEntry subscription, Object payload) {
        List<PooledTask> list = POOL;
        synchronized (list) {
            if (!list.isEmpty()) {
                // Removing from the end avoids shifting the remaining list elements.
                PooledTask pooledTask = list.remove(list.size() - 1);
                pooledTask.payload = payload;
                pooledTask.target = subscription;
                // Clearing next stops a reused task from still linking to whatever it pointed at
                // before.
                pooledTask.next = null;
                return pooledTask;
            }
        }
        // New tasks are created outside the lock.
        return new PooledTask(payload, subscription);
    }
}
