/*
 * Lets a RecyclerView reorder its rows by long-press drag. Each move step walks the dragged entry
 * along the backing list one slot at a time and reports the move to the adapter. Swipes are
 * accepted but do nothing. The list passed to the constructor is reordered in place, so every
 * holder of that list sees the new order while the user drags.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.BaseItem;

import java.util.Collections;
import java.util.List;

public final class ItemDragCallback extends ItemTouchHelper.Callback {
    public final List<? extends BaseItem> items;
    public final RecyclerView.Adapter<?> adapter;

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Checks.checkNotNullParameter((Object) recyclerView, "recyclerView");
        Checks.checkNotNullParameter((Object) viewHolder, "viewHolder");
        // Flag 15 combines up, down, left and right (1, 2, 4 and 8) as drag directions, and 0
        // disables swiping.
        return makeMovementFlags(15, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        Checks.checkNotNullParameter((Object) recyclerView, "recyclerView");
        Checks.checkNotNullParameter((Object) viewHolder, "viewHolder");
        Checks.checkNotNullParameter((Object) target, "target");
        // Stops parent views from taking over the touch stream in the middle of a drag.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // When moving down, adjacent swaps carry the dragged item to position to. For example,
        // moving from 1 to 3 in A,B,C,D swaps (1,2) and then (2,3), giving A,C,D,B.
        if (from < to) {
            int i = from;
            while (true) {
                Collections.swap(this.items, i, i + 1);
                if (i == to - 1) break;
                ++i;
            }
        } else if (to + 1 <= from) {
            int i = from;
            while (true) {
                Collections.swap(this.items, i, i - 1);
                if (i == to + 1) break;
                --i;
            }
        }
        this.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        Checks.checkNotNullParameter((Object) viewHolder, "viewHolder");
    }

    public ItemDragCallback(List<? extends BaseItem> items, RecyclerView.Adapter<?> recycleViewAdapter) {
        super();
        // Only the adapter is null-checked; the items list is stored as given.
        Checks.checkNotNullParameter((Object) recycleViewAdapter, "recycleViewAdapter");
        this.items = items;
        this.adapter = recycleViewAdapter;
    }
}
