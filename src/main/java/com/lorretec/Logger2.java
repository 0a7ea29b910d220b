package com.lorretec;

/** A named logger: tells which levels are on and starts events at a level. */
public interface Logger2 {
    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    boolean isEnabledForLevel(LogLevel2 level);

    LogEventBuilder makeLoggingEventBuilder(LogLevel2 level);
}
