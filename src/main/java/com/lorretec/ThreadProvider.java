package com.lorretec;

public abstract class ThreadProvider extends EventLoop {

    /**
     * Implementations return the Thread that this instance reports.
     */
    public abstract Thread getThread();

}
