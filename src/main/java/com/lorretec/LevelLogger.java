package com.lorretec;

/** A named logger: tells which levels are on and starts events at a level. */
public interface LevelLogger {
    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    boolean isEnabledForLevel(EventLevel level);

    LogEventBuilder makeLoggingEventBuilder(EventLevel level);
}
