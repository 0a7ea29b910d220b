package com.lorretec;

/**
 * Empty marker interface; implementing it adds no methods.
 */
public interface Marker5 {
}
