package com.lorretec;

/**
 * The single-byte model in slot 1 of CharsetGroupProber: Russian in KOI8-R.
 */
public class SjisConfig extends ConfigBase {

    public SjisConfig() {
        super(LanguageModel.orders(Charsets.KOI8_R, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.KOI8_R);
    }
}
