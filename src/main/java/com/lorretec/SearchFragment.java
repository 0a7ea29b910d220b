package com.lorretec;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.tvbox.osc.bean.AbsXml;

/**
 * The search for the "title" of its arguments on the sites that the searches cover: the first
 * site to find it hands its results to PlaybackObserver's search kind, which opens the detail page
 * of the first hit, told to search the title again there. The search screen adds it when it is
 * opened for a title.
 */
public class SearchFragment extends BaseFragment {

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
        SourceRepository repository = new ViewModelProvider(this).get(SourceRepository.class);
        Observer<Object> firstHit = new PlaybackObserver(this, 1);
        repository.target.observeForever(xml -> {
            if (xml != null && !xml.movie.videoList.isEmpty()) {
                repository.stopSearch();
                firstHit.onChanged(xml);
            }
        });
        repository.search(2, requireArguments().getString("title"), AppUtils.loadSearchSources(), null);
    }
}
