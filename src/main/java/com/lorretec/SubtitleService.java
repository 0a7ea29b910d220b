package com.lorretec;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.Subtitle;
import com.github.tvbox.osc.bean.SubtitleData;

import java.util.List;

/**
 * The subtitle search: what it finds arrives in searchResult.
 */
public class SubtitleService extends ViewModel {
    public final MutableLiveData<SubtitleData> searchResult = new MutableLiveData<>();

    /** Asks the subtitle site for a page of subtitles of keyword. */
    public void search(String keyword, int page) {
    }

    public void postResult(List<Subtitle> subtitles, boolean isZip, boolean isNew) {
        searchResult.postValue(new SubtitleData(subtitles, isZip, isNew));
    }
}
