package com.lorretec;

/**
 * The single-byte model in slot 0 of CharsetGroupProber: Russian in windows-1251.
 */
public class Utf8Config extends ConfigBase {

    public Utf8Config() {
        super(LanguageModel.orders(Charsets.WINDOWS_1251, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.WINDOWS_1251);
    }
}
