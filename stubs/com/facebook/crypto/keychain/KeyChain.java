// Stand-in for Conceal's KeyChain: where a cipher gets its keys and IVs.
package com.facebook.crypto.keychain;

public interface KeyChain {
    byte[] getCipherKey();

    byte[] getMacKey();

    byte[] getNewIV();

    void destroyKeys();
}
