package com.lorretec;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * The worker pool behind Dispatchers.Default and IO. Each worker owns a TaskQueue and steals from
 * the others when it runs dry; shared work waits in two DispatchQueues, for plain and for blocking
 * tasks. At most corePoolSize workers run plain tasks at once, each holding a CPU permit; blocking
 * tasks get workers of their own, up to maxPoolSize in all. Idle workers end after the keep-alive.
 */
public final class WorkerScheduler {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleKeepAliveNanos;
    public final String schedulerName;
    public final DispatchQueue globalCpuQueue = new DispatchQueue();
    public final DispatchQueue globalBlockingQueue = new DispatchQueue();
    private final List<Worker> workers = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedDeque<Worker> parked = new ConcurrentLinkedDeque<>();
    private final Semaphore cpuPermits;
    private final AtomicInteger blockingTasks = new AtomicInteger();
    private final AtomicInteger lastIndex = new AtomicInteger();

    public WorkerScheduler(int corePoolSize, int maxPoolSize, long idleKeepAliveNanos, String schedulerName) {
        if (corePoolSize < 1 || maxPoolSize < corePoolSize) {
            throw new IllegalArgumentException("Pool sizes " + corePoolSize + ".." + maxPoolSize + " are not valid");
        }
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNanos = idleKeepAliveNanos;
        this.schedulerName = schedulerName;
        this.cpuPermits = new Semaphore(corePoolSize);
    }

    /** mask bit 1: the plain task context; bit 2: not a tail dispatch. */
    public static void dispatchDefault(WorkerScheduler scheduler, Runnable block, Resettable context, boolean tailDispatch, int mask) {
        if ((mask & 2) != 0) {
            context = AppHelper.DEFAULT_CONTEXT;
        }
        if ((mask & 4) != 0) {
            tailDispatch = false;
        }
        scheduler.dispatch(block, context, tailDispatch);
    }

    public DelayedTask createTask(Runnable block, Resettable context) {
        long now = SchedulerConfig.timeSource.getAsLong();
        if (block instanceof DelayedTask) {
            DelayedTask task = (DelayedTask) block;
            task.delayMillis = now;
            task.handler = context;
            return task;
        }
        return new Task(block, now, context);
    }

    /** Queues block on the calling worker's own queue if it has one (fairly for a tail dispatch), else on a shared one. */
    public void dispatch(Runnable block, Resettable context, boolean tailDispatch) {
        DelayedTask task = createTask(block, context);
        boolean blocking = task.handler.getIndex() == 1;
        if (blocking) {
            blockingTasks.incrementAndGet();
        }
        Thread current = Thread.currentThread();
        Worker worker = current instanceof Worker && ((Worker) current).owner() == this ? (Worker) current : null;
        DelayedTask left = worker != null && (worker.cpu || blocking) ? worker.queue.add(task, tailDispatch) : task;
        if (left != null) {
            (left.handler.getIndex() == 1 ? globalBlockingQueue : globalCpuQueue).addLast(left);
        }
        signalWork();
    }

    private void signalWork() {
        Worker idle = parked.poll();
        if (idle != null) {
            LockSupport.unpark(idle);
            return;
        }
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
        /** Holds a CPU permit; only this thread reads or changes it. */
        boolean cpu;
        private long stealWait;

        Worker(int index) {
            super(schedulerName + "-worker-" + index);
            setDaemon(true);
        }

        WorkerScheduler owner() {
            return WorkerScheduler.this;
        }

        @Override
        public void run() {
            while (true) {
                DelayedTask task = findTask();
                if (task == null) {
                    // Seen as parked before the last look, so no task queued meanwhile is missed.
                    parked.push(this);
                    if (cpu) {
                        cpu = false;
                        cpuPermits.release();
                    }
                    task = findTask();
                    if (task == null) {
                        long start = System.nanoTime();
                        LockSupport.parkNanos(this, stealWait > 0 ? stealWait : idleKeepAliveNanos);
                        if (parked.remove(this) && System.nanoTime() - start >= idleKeepAliveNanos) {
                            end();
                            return;
                        }
                        continue;
                    }
                    parked.remove(this);
                }
                runTask(task);
            }
        }

        private void end() {
            synchronized (workers) {
                workers.remove(this);
            }
            if (!globalCpuQueue.isEmpty() || !globalBlockingQueue.isEmpty()) {
                signalWork();
            }
        }

        private DelayedTask findTask() {
            if (!cpu) {
                cpu = cpuPermits.tryAcquire();
            }
            DelayedTask task = queue.poll();
            if (task == null && cpu) {
                task = globalCpuQueue.removeFirstOrNull();
            }
            if (task == null) {
                task = globalBlockingQueue.removeFirstOrNull();
            }
            return task != null ? task : steal();
        }

        /** Takes work queued by another worker; without a CPU permit, blocking work only. */
        private DelayedTask steal() {
            long wait = Long.MAX_VALUE;
            for (Worker victim : workers) {
                if (victim == this) {
                    continue;
                }
                DelayedTask task = cpu ? victim.queue.pollBuffer() : null;
                if (task != null) {
                    return task;
                }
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

        private void runTask(DelayedTask task) {
            boolean blocking = task.handler.getIndex() == 1;
            if (blocking && cpu) {
                // A blocking task may wait long: its permit goes to a worker with plain work.
                cpu = false;
                cpuPermits.release();
                signalWork();
            }
            try {
                task.run();
            } catch (Throwable e) {
                getUncaughtExceptionHandler().uncaughtException(this, e);
            }
            if (blocking) {
                blockingTasks.decrementAndGet();
            }
        }
    }

    /** A runnable queued with its submission time and context; the context hears when it has run. */
    static final class Task extends DelayedTask {
        final Runnable block;

        Task(Runnable block, long submissionTime, Resettable context) {
            super(submissionTime, context);
            this.block = block;
        }

        @Override
        public void run() {
            try {
                block.run();
            } finally {
                handler.reset();
            }
        }
    }
}
