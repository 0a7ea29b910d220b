package com.lorretec;

public final class ResultSnapshot {
    public final LogLevel source;
    public final long timestamp;

    /**
     * Only the source and the timestamp are stored; the remaining arguments are not kept.
     */
    public ResultSnapshot(LogLevel source, long timestamp, TimedListConsumer relatedUris,
            Boolean videoDetectorResult, Callback2 exception) {
        this.source = source;
        this.timestamp = timestamp;
    }
}
