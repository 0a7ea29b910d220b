/*
 * Keeps only a log level source and a timestamp; the related URIs, detector result and marker
 * passed to the constructor are accepted but not stored.
 */
package com.lorretec;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResultSnapshot {
    public final LogLevel source;
    public final long timestamp;

    public ResultSnapshot(LogLevel source, long timestamp, TimedListConsumer relatedUris,
            Boolean videoDetectorResult, DefaultConstructorMarker marker) {
        this.source = source;
        this.timestamp = timestamp;
    }
}
