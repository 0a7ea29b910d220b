/*
 * Acts as a list head that always reports itself active and is its own activation target; toString
 * only defers to the parent.
 */
package com.lorretec;

/**
 * Represents an active node.
 */
public final class ActiveRoot extends LinkedListHead implements Activatable {

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public ActiveRoot getTarget() {
        return this;
    }



    @Override
    public boolean isActive() {
        return true;
    }
}
