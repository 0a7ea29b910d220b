package com.lorretec;

/**
 * The single-byte model in slot 3 of CharsetGroupProber: Russian in MacCyrillic.
 */
public class Gb18030Config extends ConfigBase {

    public Gb18030Config() {
        super(LanguageModel.orders(Charsets.MAC_CYRILLIC, LanguageModel.RUSSIAN), LanguageModel.pairs(LanguageModel.RUSSIAN),
                0.8f, false, Charsets.MAC_CYRILLIC);
    }
}
