/*
 * Builds the OkHttp client kept by the singleton holder, with a logging interceptor, 60-second
 * read, write and connect timeouts, a TLS socket factory and the DoH resolver. All setup runs in
 * the private constructor, so the client exists once SingletonHolder.INSTANCE is reached. Callers
 * then take it from getOkHttpClient, cancel requests by tag through its dispatcher with cancelTag,
 * and read the application context from getContext.
 */
package com.lorretec;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Application application;
    public OkHttpClient okHttpClient;
    public int retryCount = 3;
    public long cacheTime = -1;
    public CacheMode cacheMode = CacheMode.NO_CACHE;

    /**
     * The JVM initializes this nested class on first access to INSTANCE, so the constructor runs
     * lazily and once per class loading.
     */
    public static class SingletonHolder {
        public static HttpClientHolder INSTANCE = new HttpClientHolder();
    }

    private HttpClientHolder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor("OkGo");
        Checks.checkNotNull(loggingInterceptor.printLevel, "printLevel == null. Use Level.NONE instead.");
        loggingInterceptor.printLevel = 4;
        loggingInterceptor.colorLevel = Level.INFO;
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // An empty certificate array goes to prepareTrustManager, and a null result from it
        // selects the platform default trust manager instead.
        InputStream[] certificates = new InputStream[0];
        X509TrustManager trustManager;
        SSLSocketFactory sslSocketFactory;
        try {
            KeyManager[] keyManagers = SslConfig.prepareKeyManager(null, null);
            TrustManager[] trustManagers = SslConfig.prepareTrustManager(certificates);
            if (trustManagers != null) {
                trustManager = null;
                // Takes the first X509TrustManager in the prepared array, and trustManager stays
                // null if there is none.
                for (TrustManager candidate : trustManagers) {
                    if (candidate instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) candidate;
                        break;
                    }
                }
            } else {
                trustManager = defaultTrustManager();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        // OkHttp receives the same trust manager as the SSLContext along with its factory.
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        // Names resolve through the DoH server chosen in the settings
        builder.dns(DohConfig.dns);
        okHttpClient = builder.build();

    }

    /**
     * Initializing the factory with a null KeyStore selects the system's default trusted
     * certificates, and the first X509TrustManager found is returned.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager candidate : factory.getTrustManagers()) {
            if (candidate instanceof X509TrustManager) {
                return (X509TrustManager) candidate;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Cancels each queued and each running call whose request tag equals tag. Because equals is
     * invoked on tag, tag must be non-null.
     */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Throws NullPointerException with the setup message when okHttpClient is null.
     */
    public OkHttpClient getOkHttpClient() {
        Objects.requireNonNull(okHttpClient, "please call OkGo.getInstance().setOkHttpClient() first in application!");
        return okHttpClient;
    }

    public Context getContext() {
        Objects.requireNonNull(application, "please call OkGo.getInstance().init() first in application!");
        return application;
    }
}
