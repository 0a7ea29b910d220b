package com.lorretec;

/**
 * Receives a value produced for the given subscription.
 */
public interface ResultCallback2 {
    void onResult(SubscriberEntry subscription, Object value);
}
