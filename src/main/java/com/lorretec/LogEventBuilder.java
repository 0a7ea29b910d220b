package com.lorretec;

/** A logging event being built at one level; AppUtils.NOP_EVENT_BUILDER stands for a disabled level. */
public interface LogEventBuilder {
}
