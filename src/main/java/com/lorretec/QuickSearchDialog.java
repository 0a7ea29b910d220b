/*
 * Shows quick search results in a vertical list and suggested words in a horizontal list, both
 * filled by EventBus events rather than in the constructor. Because the constructor registers with
 * the EventBus, refresh receives events on the main thread while the dialog stays registered. The
 * dismiss listener is given this dialog. Type 2 events append result items, while type 4 events
 * replace the whole word list.
 */
package com.lorretec;

import android.content.Context;

import androidx.annotation.NonNull;

import com.XNF5015.osd.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class QuickSearchDialog extends BaseDialog {
    public TvRecyclerView gridView;
    public TvRecyclerView wordGridView;
    public QuickSearchAdapter adapter;
    public SubtitleAdapter wordAdapter;

    public QuickSearchDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyleDim);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dialog_quick_search);
        EventBus.getDefault().register(this);
        setOnDismissListener(new DialogDismissListener(this));

        gridView = (TvRecyclerView) findViewById(R.id.mGridView);
        adapter = new QuickSearchAdapter();
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(new V7LinearLayoutManager(this.getContext(), 1, false));
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridClickListener(this));
        // Both adapters start with empty lists, so later addData calls have a list to append to.
        adapter.setNewData(new ArrayList<>());

        wordAdapter = new SubtitleAdapter(8);
        wordGridView = (TvRecyclerView) findViewById(R.id.mGridViewWord);
        wordGridView.setAdapter(wordAdapter);
        wordGridView.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        wordAdapter.setOnItemClickListener(new ListItemClickListener(this));
        wordAdapter.setNewData(new ArrayList<>());
    }


    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event event) {
        // Results build up across type 2 events; events with a null payload change nothing.
        if (event.type == 2) {
            if(event.obj != null){
                List list = (List) event.obj;
                adapter.addData(list);
            }
        } else if (event.type == 4) {
            if(event.obj != null){
                List list = (List) event.obj;
                wordAdapter.setNewData(list);
            }
        }
    }
}
