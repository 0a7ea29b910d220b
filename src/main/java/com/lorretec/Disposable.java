/*
 * One-method handle; DelayHelper.scheduleDelayed returns one from each call.
 */
package com.lorretec;

public interface Disposable {
    void dispose();
}
