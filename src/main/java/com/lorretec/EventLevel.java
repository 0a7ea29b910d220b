package com.lorretec;

/** Logging levels, each with its int: 0 trace, 10 debug, 20 info, 30 warn, 40 error. */
public enum EventLevel {
    TRACE(0),
    DEBUG(10),
    INFO(20),
    WARN(30),
    ERROR(40);

    private final int level;

    EventLevel(int level) {
        this.level = level;
    }

    public int toInt() {
        return level;
    }
}
