/*
 * Every value of every param becomes one form field, in insertion order, so a key with two values
 * is sent twice. This uses the same params that BaseRequest adds to the url query.
 */
package com.lorretec;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * A request that sends its params as a form body.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends BaseRequest<T, R> {

    public BodyRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                form.add(param.getKey(), value);
            }
        }
        return form.build();
    }
}
