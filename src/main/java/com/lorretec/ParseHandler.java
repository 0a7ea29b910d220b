package com.lorretec;

/**
 * A link of the chain that tries another way to play after a failure; what it cannot serve goes on
 * to next. The listener gets code 0 with the new way, or code 1 when none is left.
 */
public abstract class ParseHandler {
    public ParseHandler next;

    public abstract void tryNextParse(UnaryFunction<? super Result, TaskResult> listener);
}
