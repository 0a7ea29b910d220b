package com.lorretec;

/**
 * Loads the next page of the subtitle search when its list reaches the end.
 */
public class ResultListener {
    public final SubtitleSearchDialog owner;

    public ResultListener(SubtitleSearchDialog owner) {
        this.owner = owner;
    }

    public void onLoadMore() {
        owner.viewModel.search(owner.keyword, owner.page);
    }
}
