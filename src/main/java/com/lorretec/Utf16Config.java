package com.lorretec;

/**
 * The single-byte model in slot 9 of CharsetGroupProber: Bulgarian in windows-1251.
 */
public class Utf16Config extends ConfigBase {

    public Utf16Config() {
        super(LanguageModel.orders(Charsets.WINDOWS_1251, LanguageModel.BULGARIAN), LanguageModel.pairs(LanguageModel.BULGARIAN),
                0.8f, false, Charsets.WINDOWS_1251);
    }
}
