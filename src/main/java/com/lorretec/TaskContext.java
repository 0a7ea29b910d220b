package com.lorretec;

/**
 * What a scheduled task runs under: its mode (1 for blocking work, 0 otherwise) and what to do
 * after it has run.
 */
public interface TaskContext {
    int getTaskMode();

    void afterTask();
}
