package com.lorretec;

/**
 * Probes for Big5: a lead byte A1..F9 followed by 40..7E or A1..FE. Classes: 0 ASCII below 40 and
 * 7F, 1 40..7E, 2 never valid (80..A0, FF), 3 A1..F9, 4 FA..FE. State 3 waits for the trail byte.
 */
public class Big5CharsetProber extends EucTwCharsetProber {
    public static final ProtoDescriptor MODEL = new ProtoDescriptor(new NibbleMap(3, 7, 2, 15,
            NibbleMap.byRanges(0x00, 0, 0x40, 1, 0x7F, 0, 0x80, 2, 0xA1, 3, 0xFA, 4, 0xFF, 2)), 5,
            new NibbleMap(3, 7, 2, 15, NibbleMap.pack("00131 11111 22222 10100")),
            new int[]{1, 1, 0, 2, 0}, Charsets.BIG5) {
    };

    public Big5CharsetProber() {
        stateMachine = new ByteStateMachine(MODEL);
        analyzer = new DistributionAnalyzer(Charsets.BIG5, DistributionAnalyzer.CHINESE, 1.5f);
        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.BIG5;
    }
}
