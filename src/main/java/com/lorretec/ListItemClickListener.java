/*
 * Clicking a word in the quick-search dialog empties and refreshes the result list. It then posts
 * event 5 with that word, taken from wordAdapter at the clicked position.
 */
package com.lorretec;

import android.view.View;

public class ListItemClickListener implements BaseAdapter.ClickListener {
    public final QuickSearchDialog dialog;

    public ListItemClickListener(final QuickSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        dialog.adapter.data.clear();
        dialog.adapter.notifyDataSetChanged();
        EventBus.getInstance().post(new Event(5,
                dialog.wordAdapter.data.get(position)));
    }
}
