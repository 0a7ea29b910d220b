package com.lorretec;

/**
 * A child job as its parent sees it: cancelled along with the parent.
 */
public interface CompletionHandler {
    void parentCancelled(CancellableJob parent);
}
