package com.lorretec;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;

/** Posted by the live sources dialog once its list has its rows: scrolls to the source in use. */
public final class ScrollToSelectedTask implements Runnable {
    public final Dialog dialog;
    public final IntHolder index;

    /** kind is 11, the only one the dialog posts. */
    public ScrollToSelectedTask(Dialog dialog, IntHolder index, int kind) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void run() {
        ((RecyclerView) dialog.findViewById(R.id.list)).scrollToPosition(index.element);
    }
}
