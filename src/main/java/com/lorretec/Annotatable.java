package com.lorretec;

/**
 * An element of a program that annotations can be put on.
 */
public interface Annotatable {
}
