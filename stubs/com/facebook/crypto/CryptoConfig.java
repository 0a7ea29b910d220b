// Stand-in for Conceal's CryptoConfig: the key and IV lengths of a cipher setting, in bytes.
package com.facebook.crypto;

public enum CryptoConfig {
    KEY_128(16, 12),
    KEY_256(32, 12);

    public final int keyLength;
    public final int ivLength;

    CryptoConfig(int keyLength, int ivLength) {
        this.keyLength = keyLength;
        this.ivLength = ivLength;
    }
}
