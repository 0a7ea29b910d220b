/*
 * An HTTP callback that reads the response body as a string and passes it to its SourceRepository.
 * When mode is 0 the body is parsed as a home response, otherwise as a list response. On error,
 * the repository's result LiveData gets null.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import java.io.IOException;

import okhttp3.Response;

public class SourceCallback extends AbstractCallback<String> {
    public final SourceBean bean;
    public final SourceRepository owner;
    public final int mode;

    public SourceCallback(SourceRepository owner, int mode, SourceBean bean) {
        this.owner = owner;
        this.mode = mode;
        this.bean = bean;
    }

    @Override
    public Object convertResponse(Response response) throws IOException {
        // A missing body throws IllegalStateException with the message "网络请求错误" instead of
        // producing a null string.
        if (response.body() != null) {
            return response.body().string();
        }
        throw new IllegalStateException("网络请求错误");
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        // Any mode other than 0 takes the list path; both paths also pass the bean's key.
        if (mode == 0) {
            SourceRepository.parseHomeResponse(owner, owner.resultLiveData, result.body, bean.getKey());
        } else {
            owner.parseListResponse(owner.resultLiveData, result.body, bean.getKey());
        }
    }

    @Override
    public void onError(CallbackResult<String> result) {
        // The base handler runs first, then null is posted with postValue, which can be called
        // from a background thread.
        super.onError(result);
        owner.resultLiveData.postValue(null);
    }
}
