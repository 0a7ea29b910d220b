package com.lorretec;

/**
 * The single-byte model in slot 2 of SingleByteGroupProber: Russian in ISO-8859-5.
 */
public class Iso88595RussianModel extends SingleByteModel {

    public Iso88595RussianModel() {
        super(LanguageModel.orders(Charsets.ISO_8859_5, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.ISO_8859_5);
    }
}
