package com.lorretec;

/**
 * Abstract base that only passes the job to JobHandlerNode and adds nothing.
 */
public abstract class ReferenceBase<J extends CoroutineJob> extends JobHandlerNode<J>
{
    public ReferenceBase(final J job) {
        super(job);
    }
}
