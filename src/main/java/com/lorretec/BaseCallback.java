package com.lorretec;

/** Base of PlayerCallback; it declares nothing of its own. */
public interface BaseCallback {
}
