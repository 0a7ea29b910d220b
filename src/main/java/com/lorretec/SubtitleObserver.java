/*
 * Reacts to each subtitle search result for its dialog: it hides the loading bar, shows the grid,
 * and either posts an action to the grid for an empty result or fills the adapter, paging only for
 * zip results.
 */
package com.lorretec;

import android.view.View;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.Subtitle;
import com.github.tvbox.osc.bean.SubtitleData;

import java.util.List;

public class SubtitleObserver implements Observer {
    public final SubtitleSearchDialog owner;

    public SubtitleObserver(SubtitleSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object data) {
        SubtitleData subtitleData = (SubtitleData) data;
        List<Subtitle> result = subtitleData.getSubtitleList();
        owner.loadingBar.setVisibility(View.GONE);
        owner.gridView.setVisibility(View.VISIBLE);
        if (result == null || result.isEmpty()) {
            owner.gridView.post(new ActionRunnable(this, 13));
        } else {
            owner.gridView.requestFocus();
            // Zip results page: a new search replaces both the adapter data and the dialog's list,
            // while a follow-up page appends to both, keeping the two in step.
            if (subtitleData.getIsZip()) {
                if (subtitleData.getIsNew()) {
                    owner.adapter.setNewData(result);
                    owner.subtitles = result;
                } else {
                    owner.adapter.addData(result);
                    owner.subtitles.addAll(result);
                }
                // The counter is incremented before the test, so loading more is switched off once
                // the increment takes page above 5, e.g. from 5 to 6.
                if (++owner.page > 5) {
                    owner.adapter.loadMoreEnd();
                    owner.adapter.setEnableLoadMore(false);
                } else {
                    owner.adapter.loadMoreComplete();
                    owner.adapter.setEnableLoadMore(true);
                }
            } else {
                owner.adapter.loadMoreComplete();
                owner.adapter.setNewData(result);
                owner.adapter.setEnableLoadMore(false);
            }
        }
    }
}
