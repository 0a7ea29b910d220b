package com.lorretec;

/**
 * The single-byte model in slot 6 of SingleByteGroupProber: Greek in ISO-8859-7.
 */
public class Iso88597GreekModel extends SingleByteModel {

    public Iso88597GreekModel() {
        super(LanguageModel.orders(Charsets.ISO_8859_7, LanguageModel.GREEK), LanguageModel.pairs(LanguageModel.GREEK),
                0.8f, false, Charsets.ISO_8859_7);
    }
}
