package com.lorretec;

/**
 * The single-byte model in slot 5 of SingleByteGroupProber: Russian in IBM855.
 */
public class Ibm855RussianModel extends SingleByteModel {

    public Ibm855RussianModel() {
        super(LanguageModel.orders(Charsets.IBM855, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.IBM855);
    }
}
