/*
 * Hands named pending tasks to the app executor, with all names and tasks held in static
 * collections shared by every instance.
 */
package com.lorretec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 任务调度器
 */
public class TaskScheduler {

    /** 待执行的名称 */
    public static final Set<String> pendingNames = new HashSet<>();

    /** 待执行的任务*/
    public static final Map<String, Runnable> pendingTasks = new HashMap<>();

    public final synchronized void runPending(final String name) {
        // Removing the task means a second call with the same name finds nothing and only drops
        // the name.
        Runnable task = pendingTasks.remove(name);
        if (task != null) {
            AppExecutors.getExecutor().execute(new QueuedRunnable(this, task, name, 8));
        } else {
            pendingNames.remove(name);
        }
    }
}
