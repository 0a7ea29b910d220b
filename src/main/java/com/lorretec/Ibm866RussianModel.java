package com.lorretec;

/**
 * The single-byte model in slot 4 of SingleByteGroupProber: Russian in IBM866.
 */
public class Ibm866RussianModel extends SingleByteModel {

    public Ibm866RussianModel() {
        super(LanguageModel.orders(Charsets.IBM866, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.IBM866);
    }
}
