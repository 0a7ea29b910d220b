/*
 * Starts a subtitle search from the dialog's input field, or shows a toast when the trimmed input
 * is empty.
 */
package com.lorretec;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class SearchClickListener implements View.OnClickListener {
    public final SubtitleSearchDialog owner;

    public SearchClickListener(SubtitleSearchDialog subtitleSearchDialog) {
        this.owner = subtitleSearchDialog;
    }

    @Override
    public void onClick(View view) {
        Assertions2.checkClick(view);
        // Trimming makes whitespace-only input count as empty.
        String trim = this.owner.inputField.getText().toString().trim();
        this.owner.showingList = true;
        // Results are cleared before the emptiness check, so even rejected input empties the list.
        this.owner.adapter.setNewData(new ArrayList<>());
        if (!TextUtils.isEmpty(trim)) {
            // 0 is VISIBLE and 8 is GONE: the loading bar shows and the grid hides. The keyword
            // and page 1 are stored on the dialog before the view model runs the search.
            this.owner.loadingBar.setVisibility(0);
            this.owner.gridView.setVisibility(8);
            this.owner.keyword = trim;
            this.owner.page = 1;
            this.owner.viewModel.search(trim, 1);
            return;
        }
        Toast.makeText(this.owner.getContext(), "输入内容不能为空", 0).show();
    }
}
