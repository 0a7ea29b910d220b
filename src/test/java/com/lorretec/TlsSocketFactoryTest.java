/*
 * Checks that HTTPS requests through the app's TLS socket factories honour trust settings. The JVM
 * default trust store is pointed at a temporary PKCS12 file holding one self-signed localhost
 * certificate. Two loopback HttpsServer instances serve "secure", one with that certificate and
 * one with another. HttpUtil, OkHttp with SimpleTlsSocketFactory, and a plain HttpsURLConnection
 * made after GlobalTlsSocketFactory is built must each read the body from the trusted server. The
 * finally block stops both servers and clears the properties.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class TlsSocketFactoryTest {

    private static HttpsServer serve(HeldCertificate certificate) throws Exception {
        // Port 0 takes any free port, read back through getAddress when building URLs.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        server.createContext("/", exchange -> {
            byte[] body = "secure".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void httpsGetGoesThroughTheTlsOnlyFactories() throws Exception {
        // Both certificates name localhost, so hostname checks pass for either and only the trust
        // store tells them apart.
        HeldCertificate trusted = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HeldCertificate stranger = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        // The platform trust store of this run holds the first certificate only.
        File store = File.createTempFile("trust", ".p12");
        store.deleteOnExit();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("local", trusted.certificate());
        try (OutputStream out = new FileOutputStream(store)) {
            keyStore.store(out, "secret".toCharArray());
        }
        // JSSE reads these properties when the default SSL context is first built, so they are set
        // before any HTTPS call in the test.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsServer server = serve(trusted);
        HttpsServer untrusted = serve(stranger);
        try {
            String url = "https://localhost:" + server.getAddress().getPort() + "/";
            assertEquals("secure", HttpUtil.httpGet(url, null));
            // A failed handshake reads as an empty body.
            assertEquals("", HttpUtil.httpGet("https://localhost:" + untrusted.getAddress().getPort() + "/", null));

            HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(trusted.certificate()).build();
            OkHttpClient okHttp = new OkHttpClient.Builder()
                    .sslSocketFactory(new SimpleTlsSocketFactory(client.trustManager()), client.trustManager()).build();
            assertEquals("secure", okHttp.newCall(new Request.Builder().url(url).build()).execute().body().string());

            new GlobalTlsSocketFactory();
            HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
            assertEquals("secure", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
            untrusted.stop(0);
            // The suffixes "", Password and Type rebuild the three property names set above, so
            // later tests see the JVM defaults again.
            for (String name : new String[]{"", "Password", "Type"}) {
                System.clearProperty("javax.net.ssl.trustStore" + name);
            }
        }
    }
}
