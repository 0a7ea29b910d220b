/*
 * Click listener for SelectAdapter rows that works in one of two modes. Mode 0 moves the adapter's
 * selection to the clicked row and tells its callback. Mode 1 deletes a saved source from both the
 * list and the stored api_history_list. The two constructors take the same arguments in a
 * different order, and that order alone selects the mode.
 */
package com.lorretec;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class SelectItemClickListener implements View.OnClickListener {
   public final int mode;
   public final SelectAdapter holder;
   public final int position;
   public final Object data;

   public SelectItemClickListener(SelectAdapter adapter, int position, Object data) {
      this.mode = 0;
      this.holder = adapter;
      this.position = position;
      this.data = data;
   }

   public SelectItemClickListener(SelectAdapter adapter, Object data, int position) {
      this.mode = 1;
      this.holder = adapter;
      this.data = data;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         SelectAdapter adapter = this.holder;
         int pos = this.position;
         Object item = this.data;
         // A click on the row that is already selected is ignored, unless the item is a
         // LabDialog.LabItem, which is passed to the callback again.
         if (pos != adapter.selectedIndex || item instanceof LabDialog.LabItem) {
            // The old row is refreshed before selectedIndex changes and the new row after it, so
            // both redraw with the right selection state.
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.selectedIndex = pos;
            adapter.callback.onClick(item, pos);
            adapter.notifyItemChanged(adapter.selectedIndex);
         }

         return;
      default:
         adapter = this.holder;
         item = this.data;
         // Rows below a deleted one move up without being bound again, so the item's place now
         // counts, not the position it was bound at.
         pos = adapter.items.indexOf(item);
         Objects.requireNonNull(adapter);
         // Items that are not a MoreSourceBean make the click do nothing.
         if (item instanceof MoreSourceBean) {
            ArrayList history = AppUtils.readList("api_history_list", MoreSourceBean.class);
            Iterator iterator = history.iterator();

            while(iterator.hasNext()) {
               MoreSourceBean bean = (MoreSourceBean)iterator.next();
               // A history entry matches only when both its source URL and its name equal the
               // clicked item's, so every duplicate of that source is dropped.
               if (bean.getSourceUrl().equals(((MoreSourceBean)item).getSourceUrl()) && bean.getSourceName().equals(((MoreSourceBean)item).getSourceName())) {
                  iterator.remove();
               }
            }

            adapter.items.remove(item);
            // The selected row moves up with the rows below the deleted one.
            if (pos < adapter.selectedIndex) adapter.selectedIndex--;
            adapter.notifyItemRemoved(pos);
            // Refreshing the same position redraws the row that moved into the deleted slot.
            adapter.notifyItemChanged(pos);
            // The trimmed history is saved after the list update. A centred toast (gravity 17)
            // then confirms the deletion.
            AppUtils.saveList("api_history_list", history);
            ToastUtils toast = new ToastUtils();
            toast.setGravity(17, 0, 0);
            ToastUtils.show("删除成功", toast.isLong ? 1 : 0, toast);
         }

      }
   }
}
