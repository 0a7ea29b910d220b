package com.lorretec;

/**
 * The single-byte model in slots 11 and 12 of SingleByteGroupProber: Hebrew in windows-1255,
 * read in logical and in visual order.
 */
public class Windows1255HebrewModel extends SingleByteModel {

    public Windows1255HebrewModel() {
        super(LanguageModel.orders(Charsets.WINDOWS_1255, LanguageModel.HEBREW), LanguageModel.pairs(LanguageModel.HEBREW),
                0.8f, false, Charsets.WINDOWS_1255);
    }
}
