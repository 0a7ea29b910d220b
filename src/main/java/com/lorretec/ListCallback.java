package com.lorretec;

import java.util.List;

/**
 * Both outcomes receive the same actors list and isSuperChase flag.
 */
public interface ListCallback {
    void onSuccess(List<String> actors, boolean isSuperChase);

    void onFailure(List<String> actors, boolean isSuperChase);
}
