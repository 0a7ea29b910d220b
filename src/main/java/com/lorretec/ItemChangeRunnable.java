package com.lorretec;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted while a list lays itself out: redraws the rows of the old and new selection after it,
 * -1 standing for none.
 */
public final class ItemChangeRunnable implements Runnable {
    public final RecyclerView.Adapter adapter;
    public final int oldPosition;
    public final int newPosition;

    public ItemChangeRunnable(RecyclerView.Adapter adapter, int oldPosition, int newPosition) {
        this.adapter = adapter;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void run() {
        if (oldPosition != -1) {
            adapter.notifyItemChanged(oldPosition);
        }
        if (newPosition != -1) {
            adapter.notifyItemChanged(newPosition);
        }
    }
}
