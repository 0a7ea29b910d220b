/*
 * SSL socket factory that wraps a TLS context built around a supplied trust manager and narrows
 * the sockets it creates to a fixed protocol list. The list is computed once at class load from
 * the protocols supported by the platform default factory. Each createSocket overload delegates to
 * the wrapped factory and then applies that list if the result is an SSLSocket.
 */
package com.lorretec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SimpleTlsSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;
    /**
     * Holds the protocols supported by a default socket whose names lack "SSL" in any case, so
     * TLSv1.2 is kept and SSLv3 dropped. It stays null if the probe socket came back null.
     */
    public static String[] supportedProtocols;

    static {
        try {
            SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (sslSocket != null) {
                LinkedList<String> value = new LinkedList<>();
                for (String protocol : sslSocket.getSupportedProtocols()) {
                    if (!protocol.toUpperCase().contains("SSL")) {
                        value.add(protocol);
                    }
                }
                supportedProtocols = value.toArray(new String[value.size()]);
            }
        } catch (IOException e) {
            // Failure to create the probe socket aborts class initialisation, which then surfaces
            // as an ExceptionInInitializerError on first use.
            throw new RuntimeException(e);
        }
    }

    public SimpleTlsSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source select the provider defaults. The given
            // trust manager alone decides which server certificates are accepted.
            sslContext.init(null, new X509TrustManager[]{trustManager}, null);
            delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS algorithm or a failed init surfaces as an AssertionError.
            throw new AssertionError();
        }
    }

    public final void enableProtocols(SSLSocket socket) {
        // When no list was computed, the socket keeps the delegate's enabled protocols.
        if (supportedProtocols != null) {
            socket.setEnabledProtocols(supportedProtocols);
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

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, and autoClose decides whether closing the
        // TLS socket also closes s.
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }


    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

}
