package com.lorretec;

/**
 * EUC-KR coding states: ASCII, or a lead byte 0xA1..0xFE followed by a trail byte 0xA1..0xFE.
 * Classes: 0 ASCII, 1 never valid, 2 lead or trail.
 */
public class EucKrStateModel extends ProtoDescriptor {

    public EucKrStateModel() {
        super(new NibbleMap(3, 7, 2, 15, NibbleMap.byRanges(0x00, 0, 0x80, 1, 0xA1, 2, 0xFF, 1)), 3,
                new NibbleMap(3, 7, 2, 15, NibbleMap.pack("013 111 222 110")), new int[]{1, 0, 2},
                Charsets.EUC_KR);
    }
}
