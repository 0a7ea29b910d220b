package com.lorretec;

/**
 * A node of a job's handler list, linked both ways in a ring through the list's head. The job's
 * lock guards the links; a removed node keeps its way on, wrapped in a RemovedEvent.
 */
public class Feature {
    public Object next = this;
    public Feature prev = this;

    /** True once the node has been taken out of its list. */
    public boolean isEnabled() {
        return next instanceof RemovedEvent;
    }

    public final Feature nextNode() {
        Object node = next;
        return node instanceof RemovedEvent ? ((RemovedEvent) node).entry : (Feature) node;
    }

    /** Adds node before this one: at the end, when this is the head. */
    public final void addLast(Feature node) {
        node.prev = prev;
        node.next = this;
        prev.next = node;
        prev = node;
    }

    public final boolean remove() {
        if (isEnabled()) {
            return false;
        }
        Feature after = (Feature) next;
        prev.next = after;
        after.prev = prev;
        next = new RemovedEvent(after);
        return true;
    }
}
