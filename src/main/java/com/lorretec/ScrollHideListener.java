/*
 * Postpones the activity's hide task whenever the watched RecyclerView's scroll state changes, so
 * the task runs 5 seconds after the last change.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class ScrollHideListener extends RecyclerView.OnScrollListener {
    public final LivePlayActivity activity;

    public ScrollHideListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // restart the delayed task on every scroll
        activity.handler.removeCallbacks(activity.hideRunnable);
        activity.handler.postDelayed(activity.hideRunnable, 5000);
    }
}
