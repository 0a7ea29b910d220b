package com.lorretec;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.XNF5015.osd.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

/**
 * A dialog to pick one item from a list: a title over SelectAdapter rows.
 */
public class SelectDialog<T> extends BaseDialog {
    /** Over the player the dialog stands at the side, leaving the video in sight. */
    public final boolean overPlayer;

    public SelectDialog(Context context) {
        this(context, false);
    }

    public SelectDialog(Context context, boolean overPlayer) {
        super(context);
        this.overPlayer = overPlayer;
        setContentView(R.layout.dialog_select);
    }

    public void setupLayout() {
        if (overPlayer) {
            getWindow().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    public TextView getTitleView() {
        return findViewById(R.id.title);
    }

    /** select is the row marked and scrolled to, -1 for none. */
    public void setAdapter(SelectAdapter.OnItemActionListener<T> listener, DiffUtil.ItemCallback<T> diff, List<T> items, int select) {
        SelectAdapter<T> adapter = new SelectAdapter<>(listener, diff, false, false);
        adapter.items.addAll(items);
        adapter.selectedIndex = select;
        TvRecyclerView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.post(new ScrollRunnable(list, select, 2));
    }
}
