package com.lorretec;

/**
 * Base of the app's HTTP callbacks: a subclass converts the response and handles success; the
 * other steps do nothing unless overridden, and a failure prints its cause.
 */
public abstract class AbstractCallback<T> implements RequestCallback<T> {

    @Override
    public void onStart(BaseRequest<T, ? extends BaseRequest> request) {
    }

    @Override
    public void onCacheSuccess(CallbackResult<T> result) {
    }

    @Override
    public void onError(CallbackResult<T> result) {
        if (result.throwable != null) {
            result.throwable.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(ProgressInfo progress) {
    }

    @Override
    public void downloadProgress(ProgressInfo progress) {
    }
}
