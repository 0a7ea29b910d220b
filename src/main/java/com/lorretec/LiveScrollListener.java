/*
 * Restarts a five-second countdown for the activity's delayedTask on each scroll-state change, so
 * the task runs only after the list has stayed idle that long.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class LiveScrollListener extends RecyclerView.OnScrollListener {

    public final LivePlayActivity activity;

    public LiveScrollListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Removing the pending post first keeps at most one queued run.
        activity.handler.removeCallbacks(activity.delayedTask);
        activity.handler.postDelayed(activity.delayedTask, 5000);
    }
}
