/*
 * Dialog for searching subtitles: a text field, a submit button, a vertical TvRecyclerView list
 * with paged load-more, and a progress bar. Results arrive through the searchResult LiveData of an
 * Activity-scoped SubtitleViewModel, observed while the dialog is open and dropped on dismiss. The
 * context must be a ViewModelStoreOwner and a LifecycleOwner, or the constructor's casts fail.
 * Item clicks, load-more, submit and results go to helper classes that each receive this dialog.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Subtitle;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SubtitleSearchDialog extends BaseDialog {
    public final Context context;
    public SubtitleViewModel viewModel;
    public TvRecyclerView gridView;
    public EditText inputField;
    public TextView submitButton;
    public SubtitleAdapter adapter;
    public int page = 1;
    public String keyword = "";

    public ProgressBar loadingBar;

    public List<Subtitle> subtitles = new ArrayList<>();
    public boolean showingList = true;
    public OnSubtitleSelectedListener subtitleListener;

    /**
     * Opening brackets and the listed video extensions are deleted; closing brackets, colons and
     * dots become spaces. For example "Movie (2010).mkv" becomes "Movie 2010)", then "Movie 2010
     * ", which the trim below leaves as "Movie 2010".
     */
    public void setKeywordFromTitle(String title) {
        // 清理标题
        String cleaned = title.replaceAll("(?:（|\\(|\\[|【|\\.mp4|\\.mkv|\\.avi|\\.MP4|\\.MKV|\\.AVI)", "")
                .replaceAll("(?:：|\\:|）|\\)|\\]|】|\\.)", " ");
        // The text is cut to at most 36 characters before trimming. The caret then moves to the
        // end so typing continues after the text.
        cleaned = cleaned.substring(0, Math.min(cleaned.length(), 36)).trim();
        inputField.setText(cleaned);
        inputField.setSelection(cleaned.length());
        inputField.requestFocus();
    }

    public SubtitleSearchDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_search_subtitle);

        loadingBar = findViewById(R.id.loadingBar);

        gridView = findViewById(R.id.mGridView);
        inputField = findViewById(R.id.input);
        submitButton = findViewById(R.id.inputSubmit);

        adapter = new SubtitleAdapter(7);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(new V7LinearLayoutManager(getContext(), 1, false));
        gridView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SubtitleItemClickListener(this));

        // 设置分页加载监听，并在未绑定时绑定 gridView
        adapter.loadMoreListener = new ResultListener(this);
        adapter.nextLoadEnabled = true;
        adapter.loadMoreEnabled = true;
        adapter.loading = false;
        if (adapter.mRecyclerView == null) {
            adapter.mRecyclerView = gridView;
        }

        submitButton.setOnClickListener(new SearchClickListener(this));

        // The list starts empty, so nothing shows until the first result arrives.
        adapter.setNewData(new ArrayList<>());
        // Scoped to the Activity, so the view model and its latest searchResult outlive this
        // dialog. A new observer receives any value LiveData already holds at once.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(SubtitleViewModel.class);
        SubtitleObserver observer = new SubtitleObserver(this);
        viewModel.searchResult.observe((LifecycleOwner) context, observer);
        // A closed dialog stops taking results; the next opening makes a dialog of its own.
        setOnDismissListener(dialog -> viewModel.searchResult.removeObserver(observer));
    }

    @Override
    public void onBackPressed() {
        // When the list view is hidden, Back restores the saved subtitle list instead of closing
        // the dialog. Load-more is re-enabled up to page 5, as the observer keeps it.
        if (!showingList) {
            showingList = true;
            loadingBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter.setNewData(subtitles);
            adapter.setEnableLoadMore(page <= 5);
            return;
        }
        dismiss();
    }

    /**
     * Implemented by the caller to receive the chosen subtitle; the dialog keeps it in
     * subtitleListener.
     */
    public interface OnSubtitleSelectedListener {
        void onSubtitleSelected(Subtitle subtitle);
    }
}
