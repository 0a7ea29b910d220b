package com.lorretec;

/**
 * Probes for Shift_JIS: ASCII and half-width katakana A1..DF stand alone, a lead byte 81..9F or
 * E0..EF takes a trail byte 40..7E or 80..FC. Classes: 0 ASCII below 40 and 7F, 1 40..7E, 2 trail
 * only (80, A0, F0..FC), 3 lead or trail, 4 katakana or trail, 5 never valid (FD..FF). State 3
 * waits for the trail byte.
 */
public class ShiftJisCharsetProber extends EucTwCharsetProber {
    public static final ProtoDescriptor MODEL = new ProtoDescriptor(new NibbleMap(3, 7, 2, 15,
            NibbleMap.byRanges(0x00, 0, 0x40, 1, 0x7F, 0, 0x80, 2, 0x81, 3, 0xA0, 2, 0xA1, 4, 0xE0, 3,
                    0xF0, 2, 0xFD, 5)), 6,
            new NibbleMap(3, 7, 2, 15, NibbleMap.pack("001301 111111 222222 100001")),
            new int[]{1, 1, 0, 2, 1, 0}, Charsets.SHIFT_JIS) {
    };

    public ShiftJisCharsetProber() {
        stateMachine = new ByteStateMachine(MODEL);
        analyzer = new ShiftJisKanaDecoder();
        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.SHIFT_JIS;
    }
}
