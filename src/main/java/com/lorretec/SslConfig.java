/*
 * Builds JSSE key and trust managers from streams the caller supplies. Each method returns null
 * when its inputs are missing and wraps any key store or certificate error in an
 * IllegalArgumentException.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Key and trust managers from a client key store (BKS) and from given certificates; null when
 * none is given, so the caller keeps the platform's.
 */
public final class SslConfig {

    private SslConfig() {
    }

    public static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        if (bksFile == null || password == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // The same password opens the BKS store and unlocks its private keys for the factory.
            keyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, password.toCharArray());
            return factory.getKeyManagers();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalArgumentException("bad client key store", e);
        }
    }

    public static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // Passing an explicit null array returns null, and so does passing no arguments at all.
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so only the given certificates end up in
            // it. The resulting trust managers trust those certificates, not the platform's
            // anchors.
            keyStore.load(null);
            for (int i = 0; i < certificates.length; i++) {
                // Each stream is closed once its certificate is read. Aliases are the argument
                // index ("0", "1" and so on), so no two entries collide.
                try (InputStream certificate = certificates[i]) {
                    keyStore.setCertificateEntry(Integer.toString(i), certificateFactory.generateCertificate(certificate));
                }
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalArgumentException("bad certificate", e);
        }
    }
}
