package com.lorretec;

/**
 * The single-byte model in slot 0 of SingleByteGroupProber: Russian in windows-1251.
 */
public class Windows1251RussianModel extends SingleByteModel {

    public Windows1251RussianModel() {
        super(LanguageModel.orders(Charsets.WINDOWS_1251, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.WINDOWS_1251);
    }
}
