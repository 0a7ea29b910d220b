package com.lorretec;

/**
 * Thrown by a switch over all cases of a kind when the value matches none of them.
 */
public class NoBranchMatchedException extends RuntimeException {
}
