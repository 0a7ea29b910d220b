package com.lorretec;

/**
 * The search results; a pick opens the detail page.
 */
public class SearchFragment extends BaseFragment {
}
