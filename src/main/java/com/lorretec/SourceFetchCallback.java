/*
 * Handles one source fetch. convertResponse turns the body into a string, and onSuccess passes it
 * to the repository with the repository's current source type and this source's key. onError runs
 * the base handling, then posts event code 6 with no payload.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import okhttp3.Response;

public class SourceFetchCallback extends AbstractCallback<String> {
    public final SourceBean source;
    public final SourceRepository requester;

    public SourceFetchCallback(SourceRepository requester, SourceBean source) {
        this.requester = requester;
        this.source = source;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        requester.handleSource(requester.sourceType, result.body, source.getKey());
    }

    @Override
    public void onError(CallbackResult<String> result) {
        super.onError(result);
        EventBus.getInstance().post(new Event(6, null));
    }

    @Override
    public Object convertResponse(Response response) throws Throwable {
        // A response with no body throws instead of passing null on to handleSource.
        if (response.body() != null) {
            return response.body().string();
        } else {
            throw new IllegalStateException("网络请求错误");
        }
    }
}
