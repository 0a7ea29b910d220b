package com.lorretec;

import java.util.concurrent.RejectedExecutionException;

/**
 * Holds the pool settings it was built with and sends work to its own WorkerScheduler. If that
 * scheduler rejects a task, the task goes to DefaultExecutor instead.
 */
public class SchedulerDispatcher extends FilterTarget {
    public final int corePoolSize;
    public final String schedulerName;
    public final int maxPoolSize;
    public final long idleKeepAliveNanos;
    public WorkerScheduler scheduler;

    /**
     * @param coreSize      核心大小
     * @param maxSize       最大大小
     * @param schedulerName 调度器名称
     * @param defaultsMask  取默认值的参数位
     */
    public SchedulerDispatcher(int coreSize, int maxSize, String schedulerName, int defaultsMask) {
        this.corePoolSize = (defaultsMask & 1) != 0 ? SchedulerConfig.corePoolSize : coreSize;
        // The keep-alive time is not a parameter. It always comes from SchedulerConfig.
        this.idleKeepAliveNanos = SchedulerConfig.idleWorkerKeepAliveNs;
        this.maxPoolSize = (defaultsMask & 2) != 0 ? SchedulerConfig.maxPoolSize : maxSize;
        this.schedulerName = (defaultsMask & 4) != 0 ? "DefaultDispatcher" : schedulerName;
        this.scheduler = new WorkerScheduler(this.corePoolSize, this.maxPoolSize, this.idleKeepAliveNanos, this.schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        try {
            WorkerScheduler.dispatchDefault(this.scheduler, block, null, false, 6);
        } catch (RejectedExecutionException unused) {
            // A RejectedExecutionException is not passed to the caller. The block is queued on
            // DefaultExecutor.
            DefaultExecutor.INSTANCE.enqueue(block);
        }
    }

    @Override
    public  void dispatchYield(CoroutineContext context, Runnable block) {
        try {
            // This is the same call as dispatch except for the boolean and the trailing number.
            WorkerScheduler.dispatchDefault(this.scheduler, block, null, true, 2);
        } catch (RejectedExecutionException unused) {
            // On rejection the context goes along too, so the fallback still dispatches as a
            // yield.
            DefaultExecutor.INSTANCE.dispatchYield(context, block);
        }
    }


}
