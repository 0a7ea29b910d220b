package com.lorretec;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseStringCallback extends AbstractCallback {
    public Checks buffer = new Checks(6);

    @Override
    public String parseResponse(Response response) throws IOException {
        Objects.requireNonNull(buffer);
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        // The response is closed once the body is read; a missing body yields null.
        response.close();
        return text;
    }
}
