package com.lorretec;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The search for the "title" of its arguments on the sites that the searches cover: the first
 * site to find it hands its results to PlaybackObserver's search kind, which opens the detail page
 * of the first hit, told to search the title again there. The search screen adds it when it is
 * opened for a title.
 */
public class SearchFragment extends BaseFragment {
    public final MutableLiveData<AbsXml> firstHit = new MutableLiveData<>();
    public ExecutorService searchExecutor;

    public static SearchFragment of(String title) {
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstHit.observe(this, new PlaybackObserver(this, 1));
        String title = requireArguments().getString("title");
        HashMap<String, String> sources = AppUtils.loadSearchSources();
        AtomicBoolean found = new AtomicBoolean();
        searchExecutor = Executors.newFixedThreadPool(5);
        for (SourceBean bean : ApiConfig.get().getSourceBeanList()) {
            if (bean.isSearchable() && sources.containsKey(bean.getKey())) {
                searchExecutor.execute(() -> {
                    AbsXml xml = SourceRepository.search(bean, title, false, "search_first");
                    if (xml != null && !xml.movie.videoList.isEmpty() && found.compareAndSet(false, true)) {
                        firstHit.postValue(xml);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        searchExecutor.shutdownNow();
        super.onDestroy();
    }
}
