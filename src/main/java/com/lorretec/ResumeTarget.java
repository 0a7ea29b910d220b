package com.lorretec;

/**
 * A suspended continuation that a delay resumes once the time is up.
 */
public interface ResumeTarget<T> extends Continuation<T> {
}
