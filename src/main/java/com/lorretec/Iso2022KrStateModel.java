package com.lorretec;

/**
 * ISO-2022-KR: 7-bit text announced by ESC $ ) C. Classes: 0 other, 1 ESC, 2 '$', 3 ')', 4 'C',
 * 5 bytes with the high bit set. States 3 to 5 follow ESC, ESC $ and ESC $ ).
 */
public class Iso2022KrStateModel extends ProtoDescriptor {

    public Iso2022KrStateModel() {
        super(new NibbleMap(3, 7, 2, 15, NibbleMap.byRanges(0x00, 0, 0x1B, 1, 0x1C, 0, 0x24, 2, 0x25, 0,
                        0x29, 3, 0x2A, 0, 0x43, 4, 0x44, 0, 0x80, 5)), 6,
                new NibbleMap(3, 7, 2, 15, NibbleMap.pack("030001 111111 222222 114111 111511 111121")),
                new int[6], Charsets.ISO_2022_KR);
    }
}
