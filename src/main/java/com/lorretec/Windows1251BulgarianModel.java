package com.lorretec;

/**
 * The single-byte model in slot 9 of SingleByteGroupProber: Bulgarian in windows-1251.
 */
public class Windows1251BulgarianModel extends SingleByteModel {

    public Windows1251BulgarianModel() {
        super(LanguageModel.orders(Charsets.WINDOWS_1251, LanguageModel.BULGARIAN), LanguageModel.pairs(LanguageModel.BULGARIAN),
                0.8f, false, Charsets.WINDOWS_1251);
    }
}
