/*
 * Handles an HTTP request for one source and passes the body text to SourceRepository. A cached
 * result sets the owner's forceLoaded flag before it is handled, and any later network success for
 * that owner is then ignored. Errors post null to sourceResult.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import java.io.IOException;

import okhttp3.Response;

public class StringResponseCallback extends AbstractCallback<String> {
        public final int sourceIndex;
        public final SourceBean source;
        public final SourceRepository owner;

        public StringResponseCallback(SourceRepository owner, int sourceIndex, SourceBean sourceBean) {
            this.owner = owner;
            this.sourceIndex = sourceIndex;
            this.source = sourceBean;
        }

        @Override
        public void onSuccess(CallbackResult<String> result) {
            if (this.owner.forceLoaded) {
                return;
            }
            SourceRepository.handleResponse(this.owner, result, this.sourceIndex, this.source);
        }

        @Override
        public void onError(CallbackResult<String> result) {
            super.onError(result);
            // Observers of sourceResult receive null to mark the failure.
            this.owner.sourceResult.postValue(null);
        }

        @Override
        public void onCacheSuccess(CallbackResult<String> result) {
            this.owner.forceLoaded = true;
            SourceRepository.handleResponse(this.owner, result, this.sourceIndex, this.source);
        }

        @Override
        public Object convertResponse(Response response) throws IOException {
            if (response.body() != null) {
                return response.body().string();
            }
            // A response without a body becomes an IllegalStateException instead of an empty
            // string.
            throw new IllegalStateException("网络请求错误");
        }
    }
