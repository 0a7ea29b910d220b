package com.lorretec;

/**
 * A child's link to its parent job: disposed when the child completes; childCancelled tells the
 * parent of the child's failure and returns whether the parent takes care of it.
 */
public interface DisposableHandle extends Disposable {
    boolean childCancelled(Throwable cause);
}
