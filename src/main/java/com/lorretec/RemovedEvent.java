package com.lorretec;

public final class RemovedEvent {
    public final Feature entry;

    public RemovedEvent(Feature entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        // Renders as Removed[entry], using the entry's own toString.
        return IntArrays.newBuilder("Removed[").append(entry).append(']').toString();
    }
}
