package com.lorretec;

/**
 * The single-byte model in slot 5 of CharsetGroupProber: Russian in IBM855.
 */
public class EucKrConfig extends ConfigBase {

    public EucKrConfig() {
        super(LanguageModel.orders(Charsets.IBM855, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.IBM855);
    }
}
