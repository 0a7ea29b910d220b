package com.lorretec;

/**
 * The single-byte model in slot 7 of SingleByteGroupProber: Greek in windows-1253.
 */
public class Windows1253GreekModel extends SingleByteModel {

    public Windows1253GreekModel() {
        super(LanguageModel.orders(Charsets.WINDOWS_1253, LanguageModel.GREEK), LanguageModel.pairs(LanguageModel.GREEK),
                0.8f, false, Charsets.WINDOWS_1253);
    }
}
