/*
 * Lists the given sites as check boxes and writes each tick or untick straight into the caller's
 * selectedMap. A box shows as ticked when its site's key is present in that map.
 */
package com.lorretec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.SourceBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * The sites a search covers: a tick for each searchable site. selectedMap is the owner's map of
 * ticked keys, so a tick changes the owner's choice at once.
 */
public class SourceSelectDialog extends BaseDialog {
    public final HashMap<String, String> selectedMap;
    public final SourceAdapter adapter;

    /**
     * The map is kept by reference, not copied, so the caller sees each change without reading
     * anything back from the dialog.
     */
    public SourceSelectDialog(Context context, List<SourceBean> sources, HashMap<String, String> selectedMap) {
        super(context);
        setContentView(R.layout.dialog_source_select);
        this.selectedMap = selectedMap;
        adapter = new SourceAdapter(sources);
        ((TvRecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.selectAll).setOnClickListener(new SourceSelectAllListener(this));
    }

    public class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<SourceBean> items;

        public SourceAdapter(List<SourceBean> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty subclass; the row layout's root must be a
            // CheckBox, because onBindViewHolder casts itemView to one.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_select, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SourceBean bean = items.get(position);
            CheckBox box = (CheckBox) holder.itemView;
            // A recycled box still holds the listener of its previous row; clearing it first keeps
            // setChecked below from adding or removing that other site's key.
            box.setOnCheckedChangeListener(null);
            box.setText(bean.getName());
            box.setChecked(selectedMap.containsKey(bean.getKey()));
            box.setOnCheckedChangeListener((view, checked) -> {
                if (checked) {
                    // Only the key is read back, through containsKey; the stored value is never
                    // looked at.
                    selectedMap.put(bean.getKey(), "1");
                } else {
                    selectedMap.remove(bean.getKey());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
