/*
 * Reads an HTTP response body as a string for one source, then passes it to the repository
 * together with the source's key. A kind of 0 goes through the static dispatchResult, and any
 * other kind goes through deliverResult. On failure the parent's error handling runs first, then
 * an event with code 6 and no payload is posted.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class SourceStringCallback extends AbstractCallback<String> {
    public final SourceRepository repository;
    public final int kind;
    public final SourceBean sourceBean;

    public SourceStringCallback(SourceRepository repository, int kind, SourceBean bean) {
        this.repository = repository;
        this.kind = kind;
        this.sourceBean = bean;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        if (kind == 0) {
            SourceRepository.dispatchResult(repository, repository.resultData, result.body, sourceBean.getKey());
        } else {
            repository.deliverResult(repository.resultData, result.body, sourceBean.getKey());
        }
    }

    @Override
    public void onError(CallbackResult<String> result) {
        super.onError(result);
        EventBus.getInstance().post(new Event(6, null));
    }

    @Override
    public String convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        // A response without a body raises IllegalStateException instead of yielding null, so the
        // callback's error path handles it.
        if (body == null) {
            throw new IllegalStateException("网络请求错误");
        }
        return body.string();
    }
}
