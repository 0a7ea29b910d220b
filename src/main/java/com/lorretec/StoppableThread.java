/*
 * Thread with a volatile cancelled flag, so a value set by another thread is seen here.
 */
package com.lorretec;

public class StoppableThread extends Thread {
    public volatile boolean cancelled;
}
