/*
 * Told by ImageRequest.into whether the image was shown or failed.
 */
package com.lorretec;

public interface ImageCallback {
    void onSuccess();

    void onError(Exception e);
}
