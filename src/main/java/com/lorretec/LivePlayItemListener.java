/*
 * Handles focus and clicks in the live-play screen's EPG date list. Focus changes update the
 * adapter's focused row and redraw both the selected and focused rows. Selection and clicks
 * restart a five-second timeout runnable on the activity's handler. A click also marks that date
 * selected and loads its guide.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.LiveEpgDate;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class LivePlayItemListener implements TvRecyclerView.OnItemListener {
    public final LivePlayActivity activity;

    public LivePlayItemListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int position) {
        EpgDateAdapter adapter = this.activity.epgDateAdapter;
        int i2 = adapter.selectedIndex;
        // With focus cleared to -1, only the selected row is redrawn.
        adapter.focusedIndex = -1;
        if (i2 != -1) {
            adapter.notifyItemChanged(i2);
        }
        int i3 = adapter.focusedIndex;
        if (i3 != -1) {
            adapter.notifyItemChanged(i3);
        }
    }

    @Override
    public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int position) {
        // Removing before posting keeps a single pending timeout, so each new selection pushes it
        // back to 5000 ms from now.
        this.activity.handler.removeCallbacks(this.activity.timeoutRunnable);
        this.activity.handler.postDelayed(this.activity.timeoutRunnable, 5000L);
        EpgDateAdapter adapter = this.activity.epgDateAdapter;
        int i2 = adapter.selectedIndex;
        adapter.focusedIndex = position;
        if (i2 != -1) {
            // When the selected and focused rows are the same index, that row is notified twice.
            adapter.notifyItemChanged(i2);
        }
        int i3 = adapter.focusedIndex;
        if (i3 != -1) {
            adapter.notifyItemChanged(i3);
        }
    }

    @Override
    public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
        this.activity.handler.removeCallbacks(this.activity.timeoutRunnable);
        this.activity.handler.postDelayed(this.activity.timeoutRunnable, 5000L);
        this.activity.epgDateAdapter.setSelectedIndex(position);
        // position must be a valid index into the date list, or get throws.
        this.activity.loadEpgByDate(((LiveEpgDate) this.activity.epgDateAdapter.data.get(position)).getDateParamVal());
    }
}
