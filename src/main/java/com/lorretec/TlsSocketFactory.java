/*
 * Wraps a TLS socket factory and, on each SSLSocket it creates, restricts the enabled protocols to
 * a list computed once at class load. Loading the class probes a default SSL socket for its
 * supported protocols, keeping those whose name lacks SSL, and builds a shared trust manager that
 * forwards every check to the platform's default X509 manager. Each instance builds its own TLS
 * context from the trust manager it is given, and each createSocket overload asks that context's
 * factory for a socket and then applies the protocol list.
 */
package com.lorretec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SocketFactory that enables only the non-SSL (TLS) protocols on the sockets it creates.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;
    /**
     * Each of its three methods forwards to the platform's default X509 manager, so it accepts and
     * rejects exactly what that manager does.
     */
    public static final X509TrustManager trustAllManager;
    /**
     * Stays null if the probe socket is null, in which case applyProtocols leaves each socket's
     * defaults untouched.
     */
    public static String[] supportedProtocols;

    static {
        try {
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                List<String> lst = new LinkedList<>();
                for (String protocol : socket.getSupportedProtocols()) {
                    // Matching uses the upper-cased name, so e.g. SSLv3 is dropped while TLSv1.2
                    // is kept.
                    if (!protocol.toUpperCase().contains("SSL")) {
                        lst.add(protocol);
                    }
                }
                supportedProtocols = lst.toArray(new String[lst.size()]);
            }
        } catch (IOException e) {
            // A failure here aborts class initialisation, so the class cannot be used afterwards.
            throw new RuntimeException(e);
        }

        // Create a trust manager that validates certificate chains against the platform's default trust store
        final X509TrustManager platformManager;
        try {
            platformManager = defaultTrustManager();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        trustAllManager =
                new X509TrustManager() {

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return platformManager.getAcceptedIssuers();
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        platformManager.checkClientTrusted(chain, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        platformManager.checkServerTrusted(chain, authType);
                    }
                };
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust anchors.
        factory.init((KeyStore) null);
        // The first X509 manager found is returned; if there is none, KeyStoreException is thrown
        // and class loading fails.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    public TlsSocketFactory(X509TrustManager tm) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null trust manager passes null to init, so the context falls back to the
            // platform's default trust managers.
            sslContext.init(null, tm == null ? null : new X509TrustManager[]{tm}, null);
            delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS algorithm or a failed init surfaces as an AssertionError with no
            // message or cause.
            throw new AssertionError();
        }
    }

    public final void applyProtocols(SSLSocket socket) {
        if (supportedProtocols != null) {
            socket.setEnabledProtocols(supportedProtocols);
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already-connected socket; autoClose decides whether closing the TLS
        // socket also closes s.
        Socket sslSocket = delegate.createSocket(s, host, port, autoClose);
        // Sockets that are not SSLSocket are returned as the delegate made them.
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket sslSocket = delegate.createSocket(host, port);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket sslSocket = delegate.createSocket(host, port, localHost, localPort);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket sslSocket = delegate.createSocket(host, port);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket sslSocket = delegate.createSocket(address, port, localAddress, localPort);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return null;
    }
}
