// Stand-in for media3's LoadErrorHandlingPolicy: how often a failed load is tried again.
package androidx.media3.exoplayer.upstream;

import com.lorretec.LoadPolicyHelper;

public interface LoadErrorHandlingPolicy {
    int getMinimumLoadableRetryCount(int dataType);

    default void onLoadTaskConcluded(long loadTaskId) {
        LoadPolicyHelper.configureRetry(this, loadTaskId);
    }
}
