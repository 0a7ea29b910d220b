/*
 * Restarts the live-play activity's auto-hide countdown whenever a list's scroll state changes, so
 * the hide runnable runs five seconds after the latest change.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class AutoHideScrollListener extends RecyclerView.OnScrollListener {
    public final LivePlayActivity activity;
    public AutoHideScrollListener(LivePlayActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Removing the pending runnable first means an earlier post cannot hide the views before
        // the new five seconds pass.
        activity.mHideHandler.removeCallbacks(activity.mHideRunnable);
        activity.mHideHandler.postDelayed(activity.mHideRunnable, 5000);
    }
}
