/*
 * Marker interface that adds nothing to BaseCallback.
 */
package com.lorretec;

public interface PlayerCallback extends BaseCallback {
}
