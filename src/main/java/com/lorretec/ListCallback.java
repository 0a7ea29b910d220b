package com.lorretec;

import java.util.List;

/**
 * The answer to a permission request: the permissions it names and whether all were granted.
 */
public interface ListCallback {
    void onSuccess(List<String> permissions, boolean all);

    void onFailure(List<String> permissions, boolean all);
}
