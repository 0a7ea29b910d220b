/*
 * Declares an empty interface; implementers gain no methods from it.
 */
package com.lorretec;

public interface Marker4 {}
