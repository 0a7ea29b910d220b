package com.lorretec;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Posted after a list gets its rows: brings the row at position into view and gives it the focus.
 * A position of -1 does nothing.
 */
public final class ScrollRunnable implements Runnable {
    public final TvRecyclerView list;
    public final int position;
    public final int kind;

    public ScrollRunnable(TvRecyclerView list, int position, int kind) {
        this.list = list;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (position >= 0) {
            list.setSelection(position);
        }
    }
}
