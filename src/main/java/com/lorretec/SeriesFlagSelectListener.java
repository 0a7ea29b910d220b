/*
 * Switches the detail screen's play flag when a flag row is selected or clicked; both events run
 * selectSeries, while pre-selection does nothing. selectSeries moves the selected mark from the
 * old flag to the new one, clears the episode mark under the old flag, then refreshes both rows
 * and the episode list.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SeriesFlagSelectListener implements TvRecyclerView.OnItemListener {
    public final DetailActivity activity;

    public SeriesFlagSelectListener(DetailActivity activity) {
        this.activity = activity;
    }

    public final void selectSeries(View view, int position) {
        // -1 means no row, so nothing changes, not even the stored focus view.
        if (position == -1) {
            return;
        }
        String flagName = this.activity.seriesFlagAdapter.data.get(position).name;
        VodInfo vodInfo = this.activity.vodInfo;
        // With no vodInfo, or when the current flag is chosen again, the switch is skipped but the
        // focus view is still stored.
        if (vodInfo != null && !vodInfo.playFlag.equals(flagName)) {
            for (int i = 0; i < this.activity.vodInfo.seriesFlags.size(); i++) {
                VodInfo.VodSeriesFlag flag = this.activity.vodInfo.seriesFlags.get(i);
                if (flag.name.equals(this.activity.vodInfo.playFlag)) {
                    flag.selected = false;
                    this.activity.seriesFlagAdapter.notifyItemChanged(i);
                    break;
                }
            }
            // Relies on seriesFlags and the adapter's data lining up by position, since the name
            // comes from one and the mark goes to the other.
            this.activity.vodInfo.seriesFlags.get(position).selected = true;
            // Must run before playFlag is reassigned, since it reads the old flag's episodes, and
            // needs seriesMap to hold a list for that flag; the size check skips the clear when
            // playIndex is past the end, e.g. playIndex 5 in a list of 5.
            if (this.activity.vodInfo.seriesMap.get(this.activity.vodInfo.playFlag).size() > this.activity.vodInfo.playIndex) {
                this.activity.vodInfo.seriesMap.get(this.activity.vodInfo.playFlag).get(this.activity.vodInfo.playIndex).selected = false;
            }
            this.activity.vodInfo.playFlag = flagName;
            this.activity.seriesFlagAdapter.notifyItemChanged(position);
            this.activity.refreshList();
        }
        this.activity.seriesFlagFocus = view;
    }

    @Override // com.owen.tvrecyclerview.widget.TvRecyclerView.OnItemListener
    public void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int position) {
    }

    @Override // com.owen.tvrecyclerview.widget.TvRecyclerView.OnItemListener
    public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int position) {
        selectSeries(view, position);
    }

    @Override // com.owen.tvrecyclerview.widget.TvRecyclerView.OnItemListener
    public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
        selectSeries(view, position);
    }
}
