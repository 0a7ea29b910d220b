/*
 * Reports a load's outcome: the value, or the failure's throwable.
 */
package com.lorretec;

public interface LoadCallback<V> {

    void onSuccess(V model);

    void onFailure(Throwable throwable);
}
