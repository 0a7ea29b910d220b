/*
 * An item listener whose constructor ignores the given keyboard and keeps no state.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.tv.widget.SearchKeyboard;

public class SearchKeyboardListener implements BaseAdapter.OnItemListener {
    public SearchKeyboardListener(SearchKeyboard searchKeyboard) {
    }
}
