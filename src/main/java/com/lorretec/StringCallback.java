/*
 * Downloads one source's content as a string. convertResponse reads the body, onSuccess saves it
 * into the repository cache under the source key, and onFinish posts an event of type 6.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import okhttp3.Response;

public class StringCallback extends AbstractCallback<String> {
    public final SourceRepository owner;
    public final SourceBean source;

    public StringCallback(SourceRepository sourceRepository, SourceBean sourceBean) {
        this.owner = sourceRepository;
        this.source = sourceBean;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        // The saved entry is keyed by this callback's own source, so each request needs its own
        // callback.
        owner.saveSource(owner.cache, result.body, this.source.getKey());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        EventBus.getDefault().post(new Event(6, null));
    }

    @Override
    public Object convertResponse(Response response) throws Throwable {
        // A missing body raises an exception with the message "网络请求错误" instead of returning null.
        if (response.body() == null) {
            throw new IllegalStateException("网络请求错误");
        }
        return response.body().string();
    }
}
