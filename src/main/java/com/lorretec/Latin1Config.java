package com.lorretec;

/**
 * The single-byte model in slot 6 of CharsetGroupProber: Greek in ISO-8859-7.
 */
public class Latin1Config extends ConfigBase {

    public Latin1Config() {
        super(LanguageModel.orders(Charsets.ISO_8859_7, LanguageModel.GREEK), LanguageModel.pairs(LanguageModel.GREEK),
                0.8f, false, Charsets.ISO_8859_7);
    }
}
