package com.lorretec;

/**
 * The single-byte model in slot 1 of SingleByteGroupProber: Russian in KOI8-R.
 */
public class Koi8rRussianModel extends SingleByteModel {

    public Koi8rRussianModel() {
        super(LanguageModel.orders(Charsets.KOI8_R, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.KOI8_R);
    }
}
