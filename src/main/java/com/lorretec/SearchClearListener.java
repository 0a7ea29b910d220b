/*
 * Click handler that empties SearchActivity's search input. checkClick runs on the view before the
 * text is reset.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SearchActivity;

public class SearchClearListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClearListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Assertions2.checkClick(view);
        activity.searchInput.setText("");
    }
}
