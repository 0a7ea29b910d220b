package com.lorretec;

import java.nio.ByteBuffer;

/**
 * Exposes a ByteBuffer together with its position and state flags.
 */
public interface BufferReader {
    ByteBuffer getBuffer();

    int getPosition();

    boolean isClosed();

    boolean isEmpty();

    boolean isEnded();

    boolean isReady();
}
