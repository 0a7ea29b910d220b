package com.lorretec;

/**
 * Maps one value to another (a track to the track to use, a type to its name).
 */
public interface ValueFunction {
    Object applyValue(Object obj);
}
