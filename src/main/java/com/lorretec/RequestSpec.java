package com.lorretec;

/**
 * The description of a request that a repository builds.
 */
public interface RequestSpec {
}
