package com.lorretec;

/**
 * Probes for EUC-JP: pairs of A1..FE, 8E before a half-width katakana A1..DF, and 8F before a
 * JIS X 0212 pair. Classes: 0 ASCII, 1 8E, 2 8F, 3 A1..DF, 4 E0..FE, 5 never valid. States 3 to 5
 * follow a lead byte, 8E and 8F.
 */
public class EucJpCharsetProber extends EucTwCharsetProber {
    public static final ProtoDescriptor MODEL = new ProtoDescriptor(new NibbleMap(3, 7, 2, 15,
            NibbleMap.byRanges(0x00, 0, 0x80, 5, 0x8E, 1, 0x8F, 2, 0x90, 5, 0xA1, 3, 0xE0, 4, 0xFF, 5)), 6,
            new NibbleMap(3, 7, 2, 15, NibbleMap.pack("045331 111111 222222 111001 111011 111331")),
            new int[]{1, 2, 3, 2, 2, 0}, Charsets.EUC_JP) {
    };

    public EucJpCharsetProber() {
        stateMachine = new ByteStateMachine(MODEL);
        analyzer = new TextDecoderBase(Charsets.EUC_JP) {
            // EUC-JP hiragana: lead byte 0xA4, trail byte 0xA1..0xF3
            @Override
            public int getKanaIndex(byte[] bytes, int offset) {
                int trail = bytes[offset + 1] & 255;
                return (bytes[offset] & 255) == 0xA4 && trail >= 0xA1 && trail <= 0xF3 ? trail - 0xA1 : -1;
            }
        };
        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.EUC_JP;
    }
}
