/*
 * Builds an SSL socket factory over a TLS context whose trust manager hands each check to the
 * platform's default X509 trust manager. Constructing an instance also installs that context's
 * factory as the HttpsURLConnection default. Class initialization first loads the platform trust
 * manager, then probes an unconnected default socket for its supported protocols and keeps those
 * without "SSL" in the name. Each createSocket overload forwards to the delegate and then narrows
 * a returned SSLSocket to that list.
 */
package com.lorretec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A socket factory that enables only the non-SSL (TLS) protocols, checks chains against the
 * platform's trust store and, once made, is the default of every HttpsURLConnection.
 */
public class GlobalTlsSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;

    /**
     * Static fields initialize in textual order, so this runs before trustAllManager exists; a
     * failure here aborts class initialization.
     */
    private static final X509TrustManager platformTrustManager = loadPlatformTrustManager();

    /**
     * Initializing the default-algorithm factory with a null KeyStore makes it use the platform's
     * default trust store. The first X509TrustManager it offers is returned. Having none, or a
     * security exception, raises IllegalStateException.
     */
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    // Trust manager that checks certificates against the platform's default trust store
    public static final X509TrustManager trustAllManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // A rejected chain propagates the CertificateException, which fails the handshake.
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }
    };

    /**
     * Stays null when the probe socket is null, and then enableProtocols leaves each socket's
     * defaults in place.
     */
    public static String[] supportedProtocols = null;
    static {
        try {
            // The no-argument createSocket returns an unconnected socket, used here only to read
            // the protocol names.
            SSLSocket sslFactory = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (sslFactory != null) {
                LinkedList<String> list = new LinkedList<>();
                // The filter ignores case: for example "SSLv3" and "SSLv2Hello" are dropped while
                // "TLSv1.2" and "TLSv1.3" are kept.
                for (String protocol : sslFactory.getSupportedProtocols())
                    if (!protocol.toUpperCase().contains("SSL"))
                        list.add(protocol);
                supportedProtocols = list.toArray(new String[list.size()]);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public GlobalTlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new X509TrustManager[] { trustAllManager }, null);

            delegate = context.getSocketFactory();

            // Each construction replaces the process-wide HttpsURLConnection default with the
            // plain delegate, not this wrapper, so those connections do not pass through
            // enableProtocols.
            HttpsURLConnection.setDefaultSSLSocketFactory(delegate);
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return null;
    }

    /**
     * An explicit list replaces whatever protocols the socket had enabled.
     */
    public final void enableProtocols(SSLSocket socket) {
        if (supportedProtocols != null) {
            socket.setEnabledProtocols(supportedProtocols);
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        Socket ssl = delegate.createSocket(s, host, port, autoClose);

        if (ssl instanceof SSLSocket) {
            enableProtocols((SSLSocket) ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);

        if (ssl instanceof SSLSocket) {
            enableProtocols((SSLSocket) ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket ssl = delegate.createSocket(host, port, localHost, localPort);

        if (ssl instanceof SSLSocket) {
            enableProtocols((SSLSocket) ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);

        if (ssl instanceof SSLSocket) {
            enableProtocols((SSLSocket) ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ssl = delegate.createSocket(address, port, localAddress, localPort);

        if (ssl instanceof SSLSocket) {
            enableProtocols((SSLSocket) ssl);
        }
        return ssl;
    }
}
