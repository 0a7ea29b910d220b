package com.lorretec;

public abstract class ThreadProvider extends EventLoopBase {

    /**
     * Implementations return the Thread that this instance reports.
     */
    public abstract Thread getThread();

}
