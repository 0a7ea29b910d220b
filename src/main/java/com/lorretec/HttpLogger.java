/*
 * Forwards OkHttp log lines to LogCollector. Each line that starts a GET or POST request, matched
 * case-insensitively, gets an HTML header marker in front.
 */
package com.lorretec;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        StringBuilder entry = new StringBuilder();
        // Mark the start of each request with a header line
        if(message.toLowerCase().startsWith("--> get") || message.toLowerCase().startsWith("--> post")){
            entry.append("<p>HttpLog=====><br/></p>");
        }
        entry.append(message);
        LogCollector.getInstance().append(entry.toString());
    }
}
