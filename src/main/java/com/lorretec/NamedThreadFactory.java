/*
 * Thread factory that gives every thread it creates one fixed name and builds the thread through
 * Media3's Util.
 */
package com.lorretec;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Only chooses the helper: 0 uses Util.newThread and any other value uses
     * Util.newDaemonThread; it is never passed to Thread.setPriority.
     */
    public final int priority;
    public final String threadName;

    public NamedThreadFactory(String str, int i) {
        this.priority = i;
        this.threadName = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String str = this.threadName;
        switch (this.priority) {
            case 0:
                return Util.newThread(str, runnable);
            default:
                return Util.newDaemonThread(str, runnable);
        }
    }
}
