package com.lorretec;

public interface ResourceProvider {

    /**
     * Returns the object that matches resId.
     */
    Logger2 getResource(String resId);
}
