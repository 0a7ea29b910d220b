/*
 * Shows one category's videos as a grid backed by a SourceRepository scoped to this fragment.
 * onLazyLoad asks for page 1, the repository posts its answer to resultLiveData, and showPage
 * replaces or extends the adapter's data. Scrolling to the last cell raises page and calls reload
 * again, as long as loading, page and pageCount allow it.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.ui.dialog.GridFilterDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * The grid of one category of the home site: its first page when first shown, the next one when
 * the grid is scrolled to its end.
 */
public class SortGridFragment extends LazyFragment {
    public MovieSort.SortData sortData;
    public int page = 1;
    public int pageCount = 1;
    public boolean loading;
    public GridFilterDialog filterDialog;
    public SourceRepository sourceRepository;
    public final GridAdapter gridAdapter = new GridAdapter();
    public TvRecyclerView gridView;

    /**
     * Sets sortData on the instance itself; reload reads it, so it must be set before the fragment
     * loads.
     */
    public static SortGridFragment newInstance(MovieSort.SortData sortData) {
        SortGridFragment fragment = new SortGridFragment();
        fragment.sortData = sortData;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grid, container, false);
        gridView = root.findViewById(R.id.mGridView);
        // The column count comes from the HOME_CELLS_COUNT setting, and is 5 when that setting is
        // unset.
        gridView.setLayoutManager(new GridLayoutManager(context, AppUtils.get("HOME_CELLS_COUNT", 5)));
        gridView.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(openDetail);
        gridAdapter.setOnItemLongClickListener(openFastSearch);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // An open folder's listing is not the category: its end loads no page.
                if (!loading && !closeFolder.isEnabled() && page < pageCount && last >= gridAdapter.getItemCount() - 1) {
                    // Example: with pageCount 3, page 1, 20 cells and last visible index 19, page
                    // becomes 2 and one request goes out. loading stays true until showPage runs,
                    // so scroll events in between ask for nothing.
                    page++;
                    reload();
                }
            }
        });
        // ViewModelProvider(this) scopes the repository to this fragment, so each category grid
        // has its own resultLiveData. Observing with the view's lifecycle stops delivery once the
        // view is destroyed.
        sourceRepository = new ViewModelProvider(this).get(SourceRepository.class);
        sourceRepository.resultLiveData.observe(getViewLifecycleOwner(), this::showPage);
        return root;
    }

    @Override
    public void onLazyLoad() {
        reload();
    }

    /** Loads the page that page names; page 1 replaces the grid, a later one adds to it. */
    public void reload() {
        loading = true;
        sourceRepository.getList(sortData, page);
    }

    void showPage(AbsXml xml) {
        loading = false;
        if (xml == null || xml.movie == null) {
            return;
        }
        // When the answer has no pagecount, parseVideos sets it to the page, so scrolling never
        // fetches a further page from such a site.
        pageCount = xml.movie.pagecount;
        if (page == 1) {
            gridAdapter.setNewData(xml.movie.videoList);
        } else {
            gridAdapter.addData(xml.movie.videoList);
        }
    }
}
