/*
 * Logging interface that takes a java.util.logging level, a message and an optional throwable.
 * ConsoleLogger prints lines such as [WARNING] text to standard output, followed by the stack
 * trace when a throwable is given.
 */
package com.lorretec;

import java.util.logging.Level;

public interface Logger {
    void log(Level level, String message);

    void log(Level level, String message, Throwable throwable);

    class ConsoleLogger implements Logger {
        @Override
        public void log(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void log(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            throwable.printStackTrace(System.out);
        }
    }
}
