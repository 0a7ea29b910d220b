/*
 * Activatable state with no target: getTarget always returns null, and toString prints
 * Empty{Active} or Empty{New} according to the flag.
 */
package com.lorretec;

public final class EmptyState implements Activatable {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    public String toString() {
        StringBuilder sb = IntArrays.newBuilder("Empty{");
        sb.append(this.active ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ActiveRoot getTarget() {
        return null;
    }
}
