/*
 * Delays the live-play activity's hideRunnable while its list is being scrolled, by restarting the
 * delayed hide on every scroll-state change.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class LivePlayScrollListener extends RecyclerView.OnScrollListener
{
   public final LivePlayActivity activity;

   public LivePlayScrollListener(LivePlayActivity livePlayActivity) {
      super();
      this.activity = livePlayActivity;
   }

   @Override
   public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
      super.onScrollStateChanged(recyclerView, i);

      LivePlayActivity livePlayActivity = this.activity;
      // Cancelling first keeps only one hide pending, so it runs 5000 ms after the latest
      // scroll-state change.
      livePlayActivity.handler.removeCallbacks(livePlayActivity.hideRunnable);

      LivePlayActivity livePlayActivity2 = this.activity;
      livePlayActivity2.handler.postDelayed(livePlayActivity2.hideRunnable, 5000L);
   }
}
