/*
 * Makes an HTTP POST. generateRequest fills the shared builder, sets the body as the POST payload,
 * then adds the url and tag.
 */
package com.lorretec;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder(requestBody).post(requestBody).url(url).tag(tag).build();
    }
}
