package com.lorretec;

/**
 * What a coroutine body runs in: gives it the coroutine's context.
 */
public interface CoroutineScope {
    CoroutineContext getCoroutineContext();
}
