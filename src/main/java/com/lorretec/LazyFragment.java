package com.lorretec;

import android.os.Bundle;

import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;

/**
 * A pager page that loads its data the first time it is shown, not when the pager makes it.
 */
public abstract class LazyFragment extends BaseFragment {
    public boolean loaded;

    /** A video of the page opens its detail page, with its id and site key. */
    public final BaseAdapter.ClickListener openDetail = (adapter, view, position) -> {
        Movie.Video video = (Movie.Video) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", video.id);
        bundle.putString("sourceKey", video.sourceKey);
        jumpActivity(DetailActivity.class, bundle);
    };

    public abstract void onLazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    private void loadIfShown() {
        if (!loaded && isResumed() && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
