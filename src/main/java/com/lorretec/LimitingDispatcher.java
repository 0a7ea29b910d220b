/*
 * Executor that caps how many tasks it has handed to the SchedulerDispatcher's scheduler at once.
 * execute, dispatch and dispatchYield all enter dispatchTask. dispatchTask reserves a slot in the
 * atomic inFlightTasks counter and forwards the task, or queues it in taskQueue when maxInFlight
 * slots are taken. afterTask, run when a task finishes, gives the freed slot to a queued task or
 * releases it. When the scheduler rejects a forward, the task falls back to DefaultExecutor.
 */
package com.lorretec;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitingDispatcher  extends FilterTarget implements TaskContext, Executor {
    public static final AtomicIntegerFieldUpdater inFlightTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(
            LimitingDispatcher.class,
            "inFlightTasks"
    );
    public  final SchedulerDispatcher scheduler;

    /**
     * Count of reserved slots; it may pass maxInFlight briefly while dispatchTask tests and then
     * undoes an increment.
     */
    private volatile int inFlightTasks;
    public final int maxInFlight;
    public final ConcurrentLinkedQueue<Runnable> taskQueue;
    public final String name;
    public final int taskMode;
    public LimitingDispatcher ( SchedulerDispatcher scheduler , int parallelism , String name , int taskMode ) {


        this.scheduler = scheduler;
        this.maxInFlight = parallelism;
        this.name = name;
        this.taskMode = taskMode;
        this.taskQueue = new ConcurrentLinkedQueue<Runnable>();
        this.inFlightTasks = 0;


    }


    @Override
    public void afterTask() {
        // A finished task hands its slot to the next queued one, or releases it
        Runnable poll = this.taskQueue.poll();
        // The counter is left unchanged because the queued task takes over the finished task's
        // slot.
        if (poll != null) {
            SchedulerDispatcher dispatcher = this.scheduler;

            Objects.requireNonNull(dispatcher);
            try {
                dispatcher.scheduler.dispatch(poll, this, true);
            } catch (RejectedExecutionException unused) {
                DefaultExecutor.INSTANCE.enqueue(dispatcher.scheduler.createTask(poll, this));
            }
        } else {
            // Release the slot, then poll once more. A task queued by dispatchTask after the first
            // poll but before this decrement would otherwise wait with nothing left to run it.
            inFlightTasksUpdater.decrementAndGet(this);
            Runnable poll2 = this.taskQueue.poll();
            if (poll2 != null) {
                dispatchTask(poll2, true);
            }
        }

    }

    @Override
    public int getTaskMode() {
        return this.taskMode;
    }
    public final void dispatchTask (Runnable block , boolean b  ) {


        // Run the task if under the limit, otherwise queue it and re-check after releasing the slot
        while (true) {
            // With maxInFlight 2, the first two calls raise the count to 1 and 2 and forward their
            // tasks. A third call reaches 3, so it queues its task and lowers the count back to 2.
            if ( inFlightTasksUpdater.incrementAndGet( this ) <= this.maxInFlight) {
                SchedulerDispatcher dispatcher = this.scheduler;

                Objects.requireNonNull(dispatcher);
                try {
                    dispatcher.scheduler.dispatch(block, this, b);
                } catch (RejectedExecutionException unused) {
                    DefaultExecutor.INSTANCE.enqueue(dispatcher.scheduler.createTask(block, this));
                }
                return;
            }
            this.taskQueue.add( block );
            // If the count is still at the limit, running tasks will drain the queue through
            // afterTask. If it is below, a slot came free meanwhile, so a queued task is taken and
            // the loop tries again.
            if (inFlightTasksUpdater.decrementAndGet( this ) >= this.maxInFlight) {
                return;
            }
            block = this.taskQueue.poll();
            if (block == null) {
                return;
            }
        }
    }
    @Override
    public void close (){
        throw new IllegalStateException("Close cannot be invoked on LimitingBlockingDispatcher".toString());


    }


    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable){
        this.dispatchTask( runnable, false );


    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable){
        this.dispatchTask( runnable, true );


    }






    @Override
    public String toString() {
        String str = this.name;
        if (str != null) {
            return str;
        }
        return super.toString() + "[dispatcher = " + this.scheduler + "]";
    }





    @Override
    public void execute(
            Runnable command
    ) {
        dispatchTask(command, false);
    }
}
