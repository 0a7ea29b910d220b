package com.lorretec;

/**
 * The single-byte model in slot 4 of CharsetGroupProber: Russian in IBM866.
 */
public class Big5Config extends ConfigBase {

    public Big5Config() {
        super(LanguageModel.orders(Charsets.IBM866, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.IBM866);
    }
}
