/*
 * Builds a GET from the base request, with no body and with the request's params and tag applied
 * to the URL and builder.
 */
package com.lorretec;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET request: its params go into the query.
 */
public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        // The builder gets the null body from generateRequestBody, and urlWithParams adds the
        // query.
        return generateRequestBuilder(requestBody).get().url(urlWithParams()).tag(tag).build();
    }
}
