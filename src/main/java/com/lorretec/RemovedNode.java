/*
 * Wraps a removed list node. toString gives Removed[ followed by the node and a closing ].
 */
package com.lorretec;

public final class RemovedNode {
    public final LinkedListNode entry;

    public RemovedNode(LinkedListNode entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return IntArrays.newBuilder("Removed[").append(entry).append(']').toString();
    }
}
