/*
 * Keeps a cipher key and a MAC key for the crypto library in SharedPreferences as Base64 strings,
 * generating each from RandomBytes the first time it is asked for. The synchronized getters cache
 * the decoded key in memory behind a loaded flag. destroyKeys zeroes the cached arrays and deletes
 * both stored entries, so the next request creates fresh keys. getNewIV returns new random bytes
 * on every call.
 */
package com.lorretec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

import java.util.Arrays;

public class SharedPrefsKeyChain implements KeyChain {
  public final SharedPreferences prefs;
  public final CryptoConfig config;
  public final RandomBytes random;
  public byte[] cipherKey;
  public boolean cipherKeyLoaded;
  public byte[] macKey;
  public boolean macKeyLoaded;

  public SharedPrefsKeyChain(
      Context context,
      CryptoConfig config) {
    // KEY_128 uses the bare "crypto" file; any other config gets a file named after its string
    // form, so keys of different lengths never share entries.
    String prefsName = config == CryptoConfig.KEY_128
        ? "crypto"
        : "crypto." + config;
    this.prefs = context.getSharedPreferences(prefsName, 0);
    this.random = new RandomBytes();
    this.config = config;
  }

  public final byte[] getOrCreateKey(String keyName, int keyLength) {
    String keyString = prefs.getString(keyName, null);
    if (keyString == null) {
      byte[] key = new byte[keyLength];
      random.nextBytes(key);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(keyName, Base64.encodeToString(key, Base64.DEFAULT));
      // commit writes synchronously, so the key is stored before it is handed out.
      editor.commit();
      return key;
    } else {
      return Base64.decode(keyString, Base64.DEFAULT);
    }
  }

  @Override
  public synchronized void destroyKeys() {
    cipherKeyLoaded = false;
    macKeyLoaded = false;
    // The getters return these same arrays, so references callers still hold are zeroed as well.
    if (cipherKey != null) {
      Arrays.fill(cipherKey, (byte) 0);
    }
    if (macKey != null) {
      Arrays.fill(macKey, (byte) 0);
    }
    cipherKey = null;
    macKey = null;
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove("cipher_key");
    editor.remove("mac_key");
    editor.commit();
  }

  @Override
  public synchronized byte[] getCipherKey() {
    if (!cipherKeyLoaded) {
      cipherKey = getOrCreateKey("cipher_key", config.keyLength);
    }
    cipherKeyLoaded = true;
    return cipherKey;
  }

  @Override
  public synchronized byte[] getMacKey() {
    if (!macKeyLoaded) {
      // The MAC key is always 64 bytes, whatever the config.
      macKey = getOrCreateKey("mac_key", 64);
    }
    macKeyLoaded = true;
    return macKey;
  }

  @Override
  public byte[] getNewIV() {
    byte[] iv = new byte[config.ivLength];
    random.nextBytes(iv);
    return iv;
  }
}
