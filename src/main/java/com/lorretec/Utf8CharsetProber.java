package com.lorretec;

/**
 * Probes for UTF-8: any byte outside a well-formed sequence rules it out, and each multi-byte
 * character makes it likelier. Classes: 0 ASCII, 1 to 3 continuation bytes 80..8F, 90..9F and
 * A0..BF, 4 C0..C1, 5 lead of two, 6 E0, 7 E1..EC and EE..EF, 8 ED, 9 F0, 10 F1..F3, 11 F4,
 * 12 F5..FF. States 3 and 4 wait for one or two more continuation bytes, 5 and 6 for the narrowed
 * second byte after E0 and ED, 7 for three more, 8 and 9 for the second byte after F0 and F4.
 */
public class Utf8CharsetProber extends EucTwCharsetProber {
    public static final ProtoDescriptor MODEL = new ProtoDescriptor(new NibbleMap(3, 7, 2, 15,
            NibbleMap.byRanges(0x00, 0, 0x80, 1, 0x90, 2, 0xA0, 3, 0xC0, 4, 0xC2, 5, 0xE0, 6, 0xE1, 7,
                    0xED, 8, 0xEE, 7, 0xF0, 9, 0xF1, 10, 0xF4, 11, 0xF5, 12)), 13,
            new NibbleMap(3, 7, 2, 15, NibbleMap.pack("0111135468791 1111111111111 2222222222222"
                    + " 1000111111111 1333111111111 1113111111111 1331111111111 1444111111111"
                    + " 1144111111111 1411111111111")),
            new int[]{1, 0, 0, 0, 0, 2, 3, 3, 3, 4, 4, 4, 0}, Charsets.UTF_8) {
    };

    public Utf8CharsetProber() {
        stateMachine = new ByteStateMachine(MODEL);
        // Counts the multi-byte characters: each halves the doubt, and six make it near certain.
        analyzer = new DistributionAnalyzer(Charsets.UTF_8, "", 1f) {
            @Override
            public void handleChar(byte[] buf, int offset, int length) {
                if (length > 1) {
                    totalChars++;
                }
            }

            @Override
            public float getConfidence() {
                return totalChars < 6 ? 1f - 0.99f * (float) Math.pow(0.5, totalChars) : 0.99f;
            }

            @Override
            public boolean hasEnoughData() {
                return true;
            }
        };
        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.UTF_8;
    }
}
