/*
 * Builds a grid of the home site's videos with a hidden empty view, and fills it from a
 * SourceRepository view model. onCreateView must run before onLazyLoad, because onLazyLoad uses
 * the repository that onCreateView creates. The observer then shows either the videos or the empty
 * view, depending on each result.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.XNF5015.osd.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * The home tab: the videos that the home site offers on its front page.
 */
public class UserHomeFragment extends LazyFragment {
    public final HotVodAdapter homeHotVodAdapter = new HotVodAdapter();
    public SourceRepository sourceRepository;
    public TvRecyclerView hotList;
    /** The empty state, shown when the home site gives no videos or cannot be reached. */
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FrameLayout stacks the grid and the empty view in the same area, with the empty
        // view, added later, drawn on top.
        FrameLayout root = new FrameLayout(context);
        hotList = (TvRecyclerView) inflater.inflate(R.layout.fragment_grid, root, false);
        emptyView = inflater.inflate(new EmptyCallback().onCreateView(), root, false);
        emptyView.setVisibility(View.GONE);
        root.addView(hotList);
        root.addView(emptyView);
        // The column count comes from the HOME_CELLS_COUNT setting, with 5 as the default.
        hotList.setLayoutManager(new GridLayoutManager(context, AppUtils.get("HOME_CELLS_COUNT", 5)));
        hotList.setAdapter(homeHotVodAdapter);
        homeHotVodAdapter.setOnItemClickListener(openDetail);
        homeHotVodAdapter.setOnItemLongClickListener(openFastSearch);
        sourceRepository = new ViewModelProvider(this).get(SourceRepository.class);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed.
        sourceRepository.resultLiveData.observe(getViewLifecycleOwner(), xml -> {
            boolean empty = xml == null || xml.movie == null || xml.movie.videoList.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // On an empty or null result the adapter keeps its earlier items.
            if (!empty) {
                homeHotVodAdapter.setNewData(xml.movie.videoList);
            }
        });
        return root;
    }

    @Override
    public void onLazyLoad() {
        sourceRepository.getHomeList(ApiConfig.get().getHomeSourceBean());
    }
}
