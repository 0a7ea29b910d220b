package com.lorretec;

/**
 * The stub runtime's logger provider. Its loggers record nothing: every level is off and every
 * event builder is the no-op one.
 */
public class DefaultResourceProvider implements ResourceProvider {
    static final LevelLogger NOP_LOGGER = new LevelLogger() {
        @Override
        public boolean isTraceEnabled() {
            return false;
        }

        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public boolean isInfoEnabled() {
            return false;
        }

        @Override
        public boolean isWarnEnabled() {
            return false;
        }

        @Override
        public boolean isErrorEnabled() {
            return false;
        }

        @Override
        public boolean isEnabledForLevel(EventLevel level) {
            return false;
        }

        @Override
        public LogEventBuilder makeLoggingEventBuilder(EventLevel level) {
            return AppUtils.NOP_EVENT_BUILDER;
        }
    };

    @Override
    public LevelLogger getResource(String name) {
        return NOP_LOGGER;
    }
}
