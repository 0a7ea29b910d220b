package com.lorretec;

/**
 * The single-byte model in slot 8 of SingleByteGroupProber: Bulgarian in ISO-8859-5.
 */
public class Iso88595BulgarianModel extends SingleByteModel {

    public Iso88595BulgarianModel() {
        super(LanguageModel.orders(Charsets.ISO_8859_5, LanguageModel.BULGARIAN), LanguageModel.pairs(LanguageModel.BULGARIAN),
                0.8f, false, Charsets.ISO_8859_5);
    }
}
