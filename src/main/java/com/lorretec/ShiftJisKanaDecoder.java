/*
 * Maps a Shift_JIS hiragana code to a 0-based index from 0 to 82, or to -1; for example, 0x82 0xA0
 * gives 1.
 */
package com.lorretec;

public class ShiftJisKanaDecoder extends TextDecoderBase {
    // Shift_JIS hiragana: lead byte 0x82, trail byte 0x9F..0xF1
    @Override
    public int getKanaIndex(byte[] bytes, int offset) {
        int lead = bytes[offset] & 255;
        if (lead == 130) {
            int trail = bytes[offset + 1] & 255;
            if (trail >= 159 && trail <= 241) {
                return trail - 159;
            }
        }
        return -1;
    }
}
