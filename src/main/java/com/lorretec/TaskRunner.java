/*
 * Runnable that calls execute and then finish on the wrapped worker; finish runs only if execute
 * returns normally.
 */
package com.lorretec;

public class TaskRunner implements Runnable {
    public final BackgroundTask.Worker task;

    public TaskRunner(BackgroundTask.Worker task){
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
        task.finish();
    }
}
