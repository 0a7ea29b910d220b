package com.lorretec;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A pager page that loads its data the first time it is shown, not when the pager makes it.
 */
public abstract class LazyFragment extends BaseFragment {
    public boolean loaded;
    /** The videos that each open folder took the place of, the last one on top. */
    public final Stack<List<Movie.Video>> pagesLeft = new Stack<>();
    public BaseAdapter folderAdapter;

    /** Enabled while a folder is open: back shows what the page showed before it. */
    public final OnBackPressedCallback closeFolder = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            folderAdapter.setNewData(pagesLeft.pop());
            setEnabled(!pagesLeft.isEmpty());
        }
    };

    /** A video of the page opens its detail page, with its id and site key; a folder lists its videos. */
    public final BaseAdapter.ClickListener openDetail = (adapter, view, position) -> {
        Movie.Video video = (Movie.Video) adapter.getItem(position);
        if (video.isFolder()) {
            openFolder(adapter, video);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", video.id);
        bundle.putString("sourceKey", video.sourceKey);
        jumpActivity(DetailActivity.class, bundle);
    };

    /** A long press looks the video's title up on every site (the fast search). */
    public final BaseAdapter.LongClickListener openFastSearch = (adapter, view, position) -> {
        Bundle bundle = new Bundle();
        bundle.putString("title", ((Movie.Video) adapter.getItem(position)).name);
        jumpActivity(FastSearchActivity.class, bundle);
        return true;
    };

    public abstract void onLazyLoad();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), closeFolder);
    }

    /** The folder's videos take the page's place, read from its site as the fast search reads them. */
    void openFolder(BaseAdapter adapter, Movie.Video folder) {
        pagesLeft.push(adapter.data);
        folderAdapter = adapter;
        closeFolder.setEnabled(true);
        List<Movie.Video> listing = new ArrayList<>();
        adapter.setNewData(listing);
        AppExecutors.getExecutor().execute(() -> {
            AbsXml xml = SourceRepository.listFolder(ApiConfig.get().getSource(folder.sourceKey), folder.id, this);
            BackgroundTask.mainHandler.post(() -> {
                // Dropped when back or another folder replaced the listing meanwhile.
                if (adapter.data == listing && xml != null) {
                    adapter.setNewData(xml.movie.videoList);
                }
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Back closes the folder of the page shown only.
        closeFolder.setEnabled(isVisibleToUser && !pagesLeft.isEmpty());
        loadIfShown();
    }

    private void loadIfShown() {
        if (!loaded && isResumed() && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
