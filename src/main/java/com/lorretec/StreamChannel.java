/*
 * A byte channel with added read, end, readiness and reset calls.
 */
package com.lorretec;

import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

public interface StreamChannel extends ByteChannel {

    int readInto(ByteBuffer byteBuffer);

    boolean isEnded();

    boolean isReady();

    void reset();
}
