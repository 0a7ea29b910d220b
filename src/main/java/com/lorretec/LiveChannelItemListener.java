/*
 * Reacts to focus and clicks in LivePlayActivity's live channel list. Selecting a channel marks
 * it, clears the group list's focus marker and restarts the timer that hides the list. A click
 * forwards the position to the activity.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class LiveChannelItemListener implements TvRecyclerView.OnItemListener {
   public final LivePlayActivity activity;

   public LiveChannelItemListener(LivePlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
      // Negative positions are ignored. The pending hide callback is removed before it is posted
      // again, so the list hides 5 seconds after the latest selection, not the first.
      if (position >= 0) {
         this.activity.groupAdapter.setFocusPosition(-1);
         this.activity.channelAdapter.setSelectedIndex(position);
         this.activity.mHandler.removeCallbacks(this.activity.mHideListRunnable);
         this.activity.mHandler.postDelayed(this.activity.mHideListRunnable, 5000L);
      }
   }

   @Override
   public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
   }

   @Override
   public void onItemClick(TvRecyclerView parent, View itemView, int position) {
      this.activity.clickChannelItem(position);
   }
}
