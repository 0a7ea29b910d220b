package com.lorretec;

/**
 * ISO-2022-JP: 7-bit text whose escapes ESC $ B, ESC $ @, ESC $ ( D, ESC ( J and ESC ( I name
 * Japanese sets; ESC ( B returns to ASCII. Classes: 0 other, 1 ESC, 2 '$', 3 '(', 4 'B', 5 '@',
 * 6 'J', 7 'I', 8 'D', 9 bytes with the high bit set. States 3 to 6 follow ESC, ESC $, ESC ( and
 * ESC $ (.
 */
public class Iso2022JpStateModel extends ProtoDescriptor {

    public Iso2022JpStateModel() {
        super(new NibbleMap(3, 7, 2, 15, NibbleMap.byRanges(0x00, 0, 0x1B, 1, 0x1C, 0, 0x24, 2, 0x25, 0,
                        0x28, 3, 0x29, 0, 0x40, 5, 0x41, 0, 0x42, 4, 0x43, 0, 0x44, 8, 0x45, 0, 0x49, 7,
                        0x4A, 6, 0x4B, 0, 0x80, 9)), 10,
                new NibbleMap(3, 7, 2, 15, NibbleMap.pack("0300000001 1111111111 2222222222 1145111111"
                        + " 1116221111 1111012211 1111111121")), new int[10], Charsets.ISO_2022_JP);
    }
}
