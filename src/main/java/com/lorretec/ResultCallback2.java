package com.lorretec;

/**
 * Receives a value produced for the given subscription.
 */
public interface ResultCallback2 {
    void onResult(Subscription subscription, Object value);
}
