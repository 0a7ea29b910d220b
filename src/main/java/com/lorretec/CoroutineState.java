/*
 * Enumerates three coroutine states: suspended, not yet decided, and resumed.
 */
package com.lorretec;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
