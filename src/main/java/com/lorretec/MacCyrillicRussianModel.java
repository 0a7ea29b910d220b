package com.lorretec;

/**
 * The single-byte model in slot 3 of SingleByteGroupProber: Russian in MacCyrillic.
 */
public class MacCyrillicRussianModel extends SingleByteModel {

    public MacCyrillicRussianModel() {
        super(LanguageModel.orders(Charsets.MAC_CYRILLIC, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.MAC_CYRILLIC);
    }
}
