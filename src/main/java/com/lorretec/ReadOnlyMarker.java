package com.lorretec;

/**
 * Marks read-only collections, iterables and iterators; it adds no methods.
 */
public interface ReadOnlyMarker {
}
