package com.lorretec;

/**
 * Turns one value into another, such as a media item into the Bundle that a session sends.
 */
public interface ObjectFunction {
    Object apply(Object obj);
}
