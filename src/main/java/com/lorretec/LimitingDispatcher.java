package com.lorretec;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Caps how many tasks run on the scheduler at once at maxInFlight; extra tasks wait in taskQueue
 * and are started as running ones finish.
 */
public final class LimitingDispatcher  extends v9 implements b70, Executor {
    public static final AtomicIntegerFieldUpdater inFlightTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(
            LimitingDispatcher.class,
            "inFlightTasks"
    );
    public  final oa scheduler;

    private volatile int inFlightTasks;
    public final int maxInFlight;
    public final ConcurrentLinkedQueue<Runnable> taskQueue;
    public final String name;
    public final int parallelism;
    public LimitingDispatcher ( oa schedulerDispatcher , int i , String str , int i2 ) {


        this.scheduler = schedulerDispatcher;
        this.maxInFlight = i;
        this.name = str;
        this.parallelism = i2;
        this.taskQueue = new ConcurrentLinkedQueue<Runnable>();
        this.inFlightTasks = 0;


    }


    @Override
    public void OooO00o (){
        // A finished task hands its slot to the next queued one, or releases it
        Runnable poll = this.taskQueue.poll();
        if (poll != null) {
            oa dispatcher = this.scheduler;

            Objects.requireNonNull(dispatcher);
            try {
                dispatcher.OooO0Oo.OooO0Oo(poll, this, true);
            } catch (RejectedExecutionException unused) {
                i4.OooOO0.OooOo0(dispatcher.OooO0Oo.OooO0O0(poll, this));
            }
        } else {
            // Decrement before polling again: a task queued after the first poll but before this
            // release would otherwise stay queued with nothing left to start it.
            inFlightTasksUpdater.decrementAndGet(this);
            Runnable poll2 = this.taskQueue.poll();
            if (poll2 != null) {
                dispatchTask(poll2, true);
            }
        }

    }

    @Override
    public int OooO0Oo() {
        return this.parallelism;
    }
    public final void dispatchTask (Runnable block , boolean b  ) {


        // Run the task if under the limit, otherwise queue it and re-check after releasing the slot
        while (true) {
            // Incrementing first reserves a slot before the check, so concurrent callers can never
            // both take the last free slot.
            if ( inFlightTasksUpdater.incrementAndGet( this ) <= this.maxInFlight) {
                oa dispatcher = this.scheduler;

                Objects.requireNonNull(dispatcher);
                try {
                    dispatcher.OooO0Oo.OooO0Oo(block, this, b);
                } catch (RejectedExecutionException unused) {
                    i4.OooOO0.OooOo0(dispatcher.OooO0Oo.OooO0O0(block, this));
                }
                return;
            }
            this.taskQueue.add( block );
            // Gives back the slot reserved above. If the count is still at the limit, a running
            // task will drain the queue. Otherwise a slot freed in between, so a queued task is
            // retried here rather than left waiting.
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
        // Always throws; this dispatcher cannot be shut down on its own.
        throw new IllegalStateException("Close cannot be invoked on LimitingBlockingDispatcher".toString());


    }


    @Override
    public void dispatch (d0 coroutineContext, Runnable runnable){
        this.dispatchTask( runnable, false );


    }

    @Override
    public void dispatchYield (d0 coroutineContext, Runnable runnable){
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
