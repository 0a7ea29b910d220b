package com.lorretec;

/**
 * The single-byte model in slot 7 of CharsetGroupProber: Greek in windows-1253.
 */
public class EscConfig extends ConfigBase {

    public EscConfig() {
        super(LanguageModel.orders(Charsets.WINDOWS_1253, LanguageModel.GREEK), LanguageModel.pairs(LanguageModel.GREEK),
                0.8f, false, Charsets.WINDOWS_1253);
    }
}
