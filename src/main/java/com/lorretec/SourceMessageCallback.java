/*
 * Handler callback that passes each Message, with the stored source, to the static handleMessage
 * of ConcatenatingMediaSource when kind is 0 and of ConcatenatingMediaSource2 for any other kind.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;

/**
 * Routes Handler messages to the handleMessage method of the concatenating source class selected by
 * kind.
 */
public final class SourceMessageCallback implements Handler.Callback {

    public final Object source;
    public final int kind;

    public SourceMessageCallback(CompositeMediaSource compositeMediaSource, int kind) {
        this.kind = kind;
        this.source = compositeMediaSource;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // The source must be of the class that matches kind; otherwise the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return ConcatenatingMediaSource.handleMessage((ConcatenatingMediaSource) this.source, message);
            default:
                return ConcatenatingMediaSource2.handleMessage((ConcatenatingMediaSource2) this.source, message);
        }
    }
}
