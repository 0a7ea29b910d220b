package com.lorretec;

/**
 * The single-byte model in slot 8 of CharsetGroupProber: Bulgarian in ISO-8859-5.
 */
public class HebrewConfig extends ConfigBase {

    public HebrewConfig() {
        super(LanguageModel.orders(Charsets.ISO_8859_5, LanguageModel.BULGARIAN), LanguageModel.pairs(LanguageModel.BULGARIAN),
                0.8f, false, Charsets.ISO_8859_5);
    }
}
