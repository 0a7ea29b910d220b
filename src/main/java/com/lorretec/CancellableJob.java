/*
 * Coroutine job that also exposes a CancellationException through getCancellationException2.
 */
package com.lorretec;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends CoroutineJob {
    CancellationException getCancellationException2();
}
