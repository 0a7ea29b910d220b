// Stand-in for owen's TvRecyclerView: a RecyclerView that reports item focus, click and long click.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.ItemLongClickCallback;
import com.lorretec.LongClickDispatcher;

public class TvRecyclerView extends RecyclerView {

    /** Item callbacks: onItemPreSelected when an item loses the selection, onItemSelected when it gets it, onItemClick on a click. */
    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public OnItemListener itemListener;
    /** Asked through LongClickDispatcher when an item is long pressed. */
    public ItemLongClickCallback itemLongClickCallback;
    public int selectedPosition;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A vertical list unless its owner sets another layout.
        setLayoutManager(new V7LinearLayoutManager(context, VERTICAL, false));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Adapters that set their own click listeners keep them: these are added only for a set callback.
                if (itemListener != null) {
                    child.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
                    if (!child.hasOnClickListeners()) {
                        child.setOnClickListener(v -> itemListener.onItemClick(TvRecyclerView.this, v, getChildAdapterPosition(v)));
                    }
                }
                if (itemLongClickCallback != null) {
                    child.setOnLongClickListener(new LongClickDispatcher(TvRecyclerView.this, 3));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickCallback callback) {
        this.itemLongClickCallback = callback;
    }

    public void onFocusChange(View itemView, boolean hasFocus) {
        int position = getChildAdapterPosition(itemView);
        if (hasFocus) {
            selectedPosition = position;
        }
        if (itemListener == null || position == NO_POSITION) {
            return;
        }
        if (hasFocus) {
            itemListener.onItemSelected(this, itemView, position);
        } else {
            itemListener.onItemPreSelected(this, itemView, position);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Scrolls to the item and gives it the focus once it is laid out. */
    public void setSelection(int position) {
        selectedPosition = position;
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }
}
