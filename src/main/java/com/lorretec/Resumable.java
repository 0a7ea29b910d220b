package com.lorretec;

/**
 * A coroutine that goes on in the continuation of its caller.
 */
public interface Resumable {
}
