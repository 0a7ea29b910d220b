/*
 * Abstract DataFrame subtype that only passes its priority to the DataFrame constructor.
 */
package com.lorretec;

public abstract class PriorityBaseTask extends DataFrame {
    public PriorityBaseTask(int priority) {
        super(priority);
    }
}
