package com.lorretec;

import java.util.List;

/**
 * Shows the words a search callback read, on the search screen's handler: kind 9 the suggestions
 * for the typed text (SearchCallback), kind 10 the hot words (SearchResultCallback).
 */
public final class ResultRunnable implements Runnable {
    public final Object callback;
    public final List<String> words;
    public final int kind;

    public ResultRunnable(Object callback, List<String> words, int kind) {
        this.callback = callback;
        this.words = words;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                ((SearchCallback) callback).activity.keywordAdapter.setNewData(words);
                return;
            default:
                ((SearchResultCallback) callback).activity.keywordAdapter.setNewData(words);
        }
    }
}
