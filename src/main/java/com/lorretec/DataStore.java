package com.lorretec;

/**
 * A store of values that a repository keeps by name.
 */
public interface DataStore {
}
