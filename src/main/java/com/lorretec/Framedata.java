package com.lorretec;

import java.nio.ByteBuffer;

/**
 * A WebSocket frame: its payload, its opcode, and its fin and three reserved flags.
 */
public interface Framedata {
    ByteBuffer getPayloadData();

    int getOpcode();

    boolean isFin();

    boolean isRsv1();

    boolean isRsv2();

    boolean isRsv3();
}
