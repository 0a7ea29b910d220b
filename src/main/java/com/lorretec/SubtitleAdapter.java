package com.lorretec;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the subtitle search, with loading more: when the last row shows, loadMoreListener
 * is asked for the next page, until loadMoreEnd. Kind 8 is the word chips of the searches: their
 * data are the words themselves.
 */
public class SubtitleAdapter extends BaseAdapter<Subtitle, BaseViewHolder> {
    public final int kind;
    public ResultListener loadMoreListener;
    public boolean nextLoadEnabled;
    public boolean loadMoreEnabled;
    public boolean loading;

    public SubtitleAdapter(int kind) {
        super(kind == 8 ? R.layout.item_search_word : R.layout.item_dialog_select, null);
        this.kind = kind;
    }

    @Override
    public void convert(BaseViewHolder holder, Subtitle subtitle) {
        holder.setText(R.id.tvName, subtitle.getName());
        holder.setVisible(R.id.tvDel, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (kind == 8) {
            // A word is no Subtitle, so the chip is bound here instead of in convert.
            bindListeners(holder);
            holder.setText(R.id.tvName, String.valueOf(((List<?>) data).get(position)));
            return;
        }
        super.onBindViewHolder(holder, position);
        if (position == getItemCount() - 1 && loadMoreEnabled && nextLoadEnabled && !loading && loadMoreListener != null) {
            loading = true;
            mRecyclerView.post(loadMoreListener::onLoadMore);
        }
    }

    /** The rows are a list of their own: the search dialog keeps the list it hands over and adds to it itself. */
    @Override
    public void setNewData(List<Subtitle> list) {
        super.setNewData(list == null ? null : new ArrayList<>(list));
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        nextLoadEnabled = false;
    }
}
