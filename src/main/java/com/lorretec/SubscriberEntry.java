/*
 * Pairs a subscriber object with one handler method and a volatile active flag that starts true.
 * Two entries are equal when they hold the same object, compared by identity, and equal handlers.
 * The hash adds the object's hash to the handler's methodKey hash.
 */
package com.lorretec;

public final class SubscriberEntry {
    public final Object target;
    public final HandlerMethod handler;
    public volatile boolean active;

    public SubscriberEntry(Object subscriber, HandlerMethod subscriberMethod) {
        this.target = subscriber;
        this.handler = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SubscriberEntry) {
            SubscriberEntry other = (SubscriberEntry) o;
            return target == other.target && handler.equals(other.handler);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return target.hashCode() + handler.methodKey.hashCode();
    }
}
