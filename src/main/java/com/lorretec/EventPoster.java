package com.lorretec;

/**
 * Takes an event for the given subscription, to be delivered later on another thread.
 */
public interface EventPoster {
    void enqueue(SubscriberEntry subscription, Object event);
}
