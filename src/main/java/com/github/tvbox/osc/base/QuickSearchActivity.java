package com.github.tvbox.osc.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that searches a title by its words (the fast search, the detail page's quick search):
 * FastSearchCallback fills quickSearchWords with the word service's split of searchTitle.
 */
public class QuickSearchActivity extends BaseActivity {
    public final List<String> quickSearchWords = new ArrayList<>();
    public String searchTitle;
}
