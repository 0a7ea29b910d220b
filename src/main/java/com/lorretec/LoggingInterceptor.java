package com.lorretec;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each call of the shared client, as much as printLevel says (1 nothing, 2 the request and
 * response lines, 3 with headers, 4 with bodies): to java.util.logging under its tag at
 * colorLevel, and to the app's log through HttpLogger.
 */
public class LoggingInterceptor implements Interceptor {
    public final Logger logger;
    public final HttpLogger appLog = new HttpLogger();
    public int printLevel = 1;
    public Level colorLevel = Level.INFO;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(colorLevel, message);
                appLog.log(message);
            }
        });
        delegate.setLevel(HttpLoggingInterceptor.Level.values()[printLevel - 1]);
        return delegate.intercept(chain);
    }
}
