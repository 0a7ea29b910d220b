/*
 * Contract that maps a resource id string to a LevelLogger.
 */
package com.lorretec;

public interface ResourceProvider {

    LevelLogger getResource(String resId);
}
