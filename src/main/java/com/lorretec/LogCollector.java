package com.lorretec;

import java.util.ArrayDeque;

/**
 * The app's log of HTTP traffic (HttpLogger's entries), kept for display; the oldest entries go
 * once it is full.
 */
public final class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();
    private static final int MAX_ENTRIES = 500;

    /** Read it while holding the collector's lock. */
    public final ArrayDeque<String> entries = new ArrayDeque<>();

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void append(String entry) {
        entries.addLast(entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.removeFirst();
        }
    }
}
