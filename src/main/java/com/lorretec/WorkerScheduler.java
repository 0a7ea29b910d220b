/*
 * dispatch stamps the runnable into a SchedulerTask and puts it on the calling worker's TaskQueue
 * when that worker may run it, or else on the shared queue for its mode. signalWork then wakes one
 * parked worker or starts a new one. Each Worker loops in run: findTask looks at its own queue,
 * then the shared queues, then the other workers' queues. With nothing found, the worker joins
 * parked, looks once more, gives up its CPU permit and parks. A worker left parked for a whole
 * keep-alive period without being woken removes itself from workers. The parked deque, the permits
 * and the blockingTasks count are shared by all workers and dispatching threads.
 */
package com.lorretec;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * The workers behind Dispatchers.Default and IO. Each owns a TaskQueue and steals from the others;
 * shared work waits in two DispatchQueues, plain and blocking. At most corePoolSize workers run
 * plain tasks at once (each holds a CPU permit); blocking tasks get more workers, up to maxPoolSize.
 */
public final class WorkerScheduler {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleKeepAliveNanos;
    public final String schedulerName;
    public final DispatchQueue globalCpuQueue = new DispatchQueue();
    public final DispatchQueue globalBlockingQueue = new DispatchQueue();
    private final List<Worker> workers = new CopyOnWriteArrayList<>();
    /**
     * Idle workers: run pushes at the head and signalWork polls the head, so the worker parked
     * last is woken first.
     */
    private final ConcurrentLinkedDeque<Worker> parked = new ConcurrentLinkedDeque<>();
    /**
     * Starts with corePoolSize permits; a worker needs one to take from globalCpuQueue or to steal
     * plain work.
     */
    private final Semaphore cpuPermits;
    /**
     * Counts blocking tasks that were dispatched but have not yet finished; signalWork subtracts
     * it from the worker count, so the pool can grow past corePoolSize while tasks block.
     */
    private final AtomicInteger blockingTasks = new AtomicInteger();
    /**
     * Source of worker numbers for thread names; they start at 1 and are never reused.
     */
    private final AtomicInteger lastIndex = new AtomicInteger();

    public WorkerScheduler(int corePoolSize, int maxPoolSize, long idleKeepAliveNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNanos = idleKeepAliveNanos;
        this.schedulerName = schedulerName;
        this.cpuPermits = new Semaphore(corePoolSize);
    }

    /** mask bit 1: the plain task context; bit 2: not a tail dispatch. */
    public static void dispatchDefault(WorkerScheduler scheduler, Runnable block, TaskContext context, boolean tailDispatch, int mask) {
        // mask & 2 swaps the given context for NonBlockingContext.DEFAULT_CONTEXT, and mask & 4
        // clears tailDispatch; other bits are ignored.
        if ((mask & 2) != 0) {
            context = NonBlockingContext.DEFAULT_CONTEXT;
        }
        if ((mask & 4) != 0) {
            tailDispatch = false;
        }
        scheduler.dispatch(block, context, tailDispatch);
    }

    public SchedulerTask createTask(Runnable block, TaskContext context) {
        long now = SchedulerConfig.timeSource.getAsLong();
        // A SchedulerTask is reused rather than wrapped: its submission time and context are
        // overwritten with this dispatch's.
        if (block instanceof SchedulerTask) {
            SchedulerTask task = (SchedulerTask) block;
            task.submissionTime = now;
            task.taskContext = context;
            return task;
        }
        return new Task(block, now, context);
    }

    /** Queues block on the calling worker's own queue (fairly for a tail dispatch), else a shared one. */
    public void dispatch(Runnable block, TaskContext context, boolean tailDispatch) {
        SchedulerTask task = createTask(block, context);
        // Mode 1 marks blocking work; it is counted here and uncounted in runTask once it has run.
        boolean blocking = task.taskContext.getTaskMode() == 1;
        if (blocking) {
            blockingTasks.incrementAndGet();
        }
        Thread current = Thread.currentThread();
        // Only a worker of this scheduler counts; a worker of another scheduler is treated as an
        // outside caller.
        Worker worker = current instanceof Worker && ((Worker) current).owner() == this ? (Worker) current : null;
        // The local queue is used only if the caller holds a CPU permit or the task is blocking.
        // Any non-null task that add hands back, or the task itself when the local queue is not
        // used, goes to the shared queue that matches that task's own mode.
        SchedulerTask left = worker != null && (worker.cpu || blocking) ? worker.queue.add(task, tailDispatch) : task;
        if (left != null) {
            (left.taskContext.getTaskMode() == 1 ? globalBlockingQueue : globalCpuQueue).addLast(left);
        }
        // Called after every dispatch, even when the task stayed local, so that an idle worker can
        // steal it.
        signalWork();
    }

    private void signalWork() {
        Worker idle = parked.poll();
        if (idle != null) {
            LockSupport.unpark(idle);
            return;
        }
        // The lock keeps the size check and the add together, so two callers cannot both pass the
        // check for one free slot. Example: corePoolSize 4, maxPoolSize 64, 6 workers and 3
        // blocking tasks give 6 - 3 = 3 < 4 and 6 < 64, so a seventh worker starts.
        synchronized (workers) {
            int created = workers.size();
            if (created - blockingTasks.get() < corePoolSize && created < maxPoolSize) {
                Worker worker = new Worker(lastIndex.incrementAndGet());
                workers.add(worker);
                worker.start();
            }
        }
    }

    final class Worker extends Thread {
        final TaskQueue queue = new TaskQueue();
        /** Holds a CPU permit; only this thread touches it. */
        boolean cpu;
        private long stealWait;

        Worker(int index) {
            super(schedulerName + "-worker-" + index);
            // As a daemon, an idle worker does not keep the JVM from exiting.
            setDaemon(true);
        }

        WorkerScheduler owner() {
            return WorkerScheduler.this;
        }

        @Override
        public void run() {
            while (true) {
                SchedulerTask task = findTask();
                if (task == null) {
                    // Seen as parked before the last look, so no task queued meanwhile is missed.
                    parked.push(this);
                    task = findTask();
                    if (task == null) {
                        // The permit goes back before parking, so another worker can take plain
                        // work while this one sleeps.
                        if (cpu) {
                            cpu = false;
                            cpuPermits.release();
                        }
                        long start = System.nanoTime();
                        // steal sets stealWait to the shortest wait a victim reported; 0 means
                        // none, and the worker then sleeps for the keep-alive period.
                        LockSupport.parkNanos(this, stealWait > 0 ? stealWait : idleKeepAliveNanos);
                        // remove fails when signalWork has already polled this worker, so a woken
                        // worker always loops again; only a worker that dequeues itself after a
                        // full keep-alive period quits.
                        if (parked.remove(this) && System.nanoTime() - start >= idleKeepAliveNanos) {
                            end();
                            return;
                        }
                        continue;
                    }
                    // Work turned up on the second look, so the worker leaves parked and
                    // signalWork will not pick this busy worker.
                    parked.remove(this);
                }
                runTask(task);
            }
        }

        private void end() {
            synchronized (workers) {
                workers.remove(this);
            }
            // Work may have been queued while this worker was leaving, so another worker is woken
            // or started to take it.
            if (!globalCpuQueue.isEmpty() || !globalBlockingQueue.isEmpty()) {
                signalWork();
            }
        }

        private SchedulerTask findTask() {
            // Each look tries for a permit without blocking; a worker without one still runs its
            // own queue and blocking work.
            if (!cpu) {
                cpu = cpuPermits.tryAcquire();
            }
            SchedulerTask task = queue.poll();
            if (task == null && cpu) {
                task = globalCpuQueue.removeFirstOrNull();
            }
            if (task == null) {
                task = globalBlockingQueue.removeFirstOrNull();
            }
            return task != null ? task : steal();
        }

        /** Work of other workers; without a CPU permit, blocking work only. */
        private SchedulerTask steal() {
            long wait = Long.MAX_VALUE;
            for (Worker victim : workers) {
                if (victim == this) {
                    continue;
                }
                SchedulerTask task = cpu ? victim.queue.pollBuffer() : null;
                if (task != null) {
                    return task;
                }
                // -1 means tasks were moved into this worker's queue, which is then polled. A
                // positive result is the time in nanoseconds until the victim's task may be
                // stolen, and the least of these across victims is kept.
                long result = cpu ? queue.tryStealLastScheduled(victim.queue, false) : queue.tryStealBlockingFrom(victim.queue);
                if (result == -1L) {
                    return queue.poll();
                }
                if (result > 0) {
                    wait = Math.min(wait, result);
                }
            }
            stealWait = wait == Long.MAX_VALUE ? 0 : wait;
            return null;
        }

        private void runTask(SchedulerTask task) {
            boolean blocking = task.taskContext.getTaskMode() == 1;
            if (blocking && cpu) {
                // A blocking task may wait long: the permit goes to plain work.
                cpu = false;
                cpuPermits.release();
                // Lets another worker take the permit just released.
                signalWork();
            }
            try {
                task.run();
            } catch (Throwable e) {
                getUncaughtExceptionHandler().uncaughtException(this, e);
            }
            // Reached even when the task threw, because the catch above returns control here.
            if (blocking) {
                blockingTasks.decrementAndGet();
            }
        }
    }

    /** A runnable with its submission time and context, which hears when it has run. */
    static final class Task extends SchedulerTask {
        final Runnable block;

        Task(Runnable block, long submissionTime, TaskContext context) {
            super(submissionTime, context);
            this.block = block;
        }

        @Override
        public void run() {
            try {
                block.run();
            } finally {
                // afterTask runs even when block throws.
                taskContext.afterTask();
            }
        }
    }
}
