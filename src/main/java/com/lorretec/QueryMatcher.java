package com.lorretec;

/**
 * A compiled query: whether an element under a root matches it.
 */
public interface QueryMatcher {
    boolean matches(ElementNode root, ElementNode element);
}
