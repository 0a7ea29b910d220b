package com.lorretec;

/**
 * A LockFreeQueue of DelayedTask, built by passing false to the superclass constructor.
 */
public final class DispatchQueue extends LockFreeQueue<DelayedTask>
{
	 public DispatchQueue() {
            super(false);
     }
}
