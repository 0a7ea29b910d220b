package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grid, container, false);
        hotList = root.findViewById(R.id.mGridView);
        hotList.setLayoutManager(new GridLayoutManager(context, 5));
        hotList.setAdapter(homeHotVodAdapter);
        homeHotVodAdapter.setOnItemClickListener(openDetail);
        sourceRepository = new ViewModelProvider(this).get(SourceRepository.class);
        sourceRepository.resultLiveData.observe(getViewLifecycleOwner(), xml -> {
            if (xml != null && xml.movie != null) {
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
