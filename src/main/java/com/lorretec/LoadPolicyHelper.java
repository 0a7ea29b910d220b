/*
 * Static helper taking a Media3 load-error handling policy and a long value.
 */
package com.lorretec;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class LoadPolicyHelper {
    // Intentionally does nothing.
    public static void configureRetry(LoadErrorHandlingPolicy policy, long value) {
    }
}
