package com.lorretec;

/**
 * A LockFreeQueue of SchedulerTask, built by passing false to the superclass constructor.
 */
public final class DispatchQueue extends LockFreeQueue<SchedulerTask>
{
	 public DispatchQueue() {
            super(false);
     }
}
