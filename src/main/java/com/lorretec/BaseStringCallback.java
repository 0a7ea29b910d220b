/*
 * Reads an OkHttp response into its body text, or null when there is no body, and then closes the
 * response.
 */
package com.lorretec;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseStringCallback extends AbstractCallback<String> {
    @Override
    public String convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        response.close();
        return text;
    }
}
