package com.lorretec;

/**
 * Probes for GB18030 (and the GB2312 and GBK it extends): a lead byte 81..FE followed by 40..7E or
 * 80..FE, or by a digit, a byte 81..FE and a digit. Classes: 0 ASCII, 1 digits, 2 40..7E, 3 80
 * and FF, 4 81..FE. States 3 to 5 wait for the second, third and fourth byte.
 */
public class Gb18030CharsetProber extends EucTwCharsetProber {
    public static final ProtoDescriptor MODEL = new ProtoDescriptor(new NibbleMap(3, 7, 2, 15,
            NibbleMap.byRanges(0x00, 0, 0x30, 1, 0x3A, 0, 0x40, 2, 0x7F, 0, 0x80, 3, 0x81, 4, 0xFF, 3)), 5,
            new NibbleMap(3, 7, 2, 15, NibbleMap.pack("00013 11111 22222 14010 11115 10111")),
            new int[]{1, 1, 1, 0, 2}, Charsets.GB18030) {
    };

    public Gb18030CharsetProber() {
        stateMachine = new ByteStateMachine(MODEL);
        analyzer = new DistributionAnalyzer(Charsets.GB18030, DistributionAnalyzer.CHINESE, 1.5f);
        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.GB18030;
    }
}
