/*
 * Receives a string response for one source and hands the body, with the source key, to the
 * repository's current target: mode 0 goes through the static applyResult helper, any other mode
 * through loadResult. On failure it runs the inherited handling, then posts an event with code 7
 * and no payload.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import java.io.IOException;

import okhttp3.Response;

public class SourceLoadCallback extends AbstractCallback<String> {
    public final SourceRepository repository;
    public final int mode;
    public final SourceBean source;

    public SourceLoadCallback(SourceRepository repository, int mode, SourceBean source) {
        this.repository = repository;
        this.mode = mode;
        this.source = source;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        if (mode == 0) SourceRepository.applyResult(repository, repository.target, result.body, source.getKey());
        else repository.loadResult(repository.target, result.body, source.getKey());
    }

    @Override
    public void onError(CallbackResult<String> result) {
        super.onError(result);
        EventBus.getDefault().post(new Event(7, null));
    }

    @Override
    public Object convertResponse(Response response) throws IOException {
        // A response without a body throws instead of yielding a null string.
        if (response.body() != null) return response.body().string();
        else throw new IllegalStateException("网络请求错误");
    }
}
