/*
 * Belongs to one QuickSearchDialog: a tap reads the adapter's item at that position and passes its
 * keys to the dialog's owner activity.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.View;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;

/**
 * A quick-search result opens its detail page, with its id and site key; the dialog closes.
 */
public class GridClickListener implements BaseAdapter.ClickListener {
    public final QuickSearchDialog dialog;

    public GridClickListener(QuickSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        Movie.Video video = (Movie.Video) adapter.getItem(position);
        // A position with no item does nothing and leaves the dialog open.
        if (video == null) {
            return;
        }
        // The owner activity must be a BaseActivity, or the cast below throws after the dialog has
        // already closed.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("id", video.id);
        bundle.putString("sourceKey", video.sourceKey);
        ((BaseActivity) dialog.getOwnerActivity()).jumpActivity(DetailActivity.class, bundle);
    }
}
