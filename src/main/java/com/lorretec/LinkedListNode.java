package com.lorretec;

/**
 * A node of a job's handler list, linked both ways in a ring through the list's head. The job's
 * lock guards the links; a removed node keeps its way on, wrapped in a RemovedNode.
 */
public class LinkedListNode {
    public Object next = this;
    public LinkedListNode prev = this;

    /** True once the node has been taken out of its list. */
    public boolean isRemoved() {
        return next instanceof RemovedNode;
    }

    public final LinkedListNode nextNode() {
        Object node = next;
        return node instanceof RemovedNode ? ((RemovedNode) node).entry : (LinkedListNode) node;
    }

    /** Adds node before this one: at the end, when this is the head. */
    public final void addLast(LinkedListNode node) {
        node.prev = prev;
        node.next = this;
        prev.next = node;
        prev = node;
    }

    public final boolean remove() {
        if (isRemoved()) {
            return false;
        }
        LinkedListNode after = (LinkedListNode) next;
        prev.next = after;
        after.prev = prev;
        next = new RemovedNode(after);
        return true;
    }
}
