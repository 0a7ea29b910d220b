/*
 * Renders live-setting rows from item_live_setting, colouring each name by its item's selected
 * flag. updateSelection changes those flags in data and notifies the affected rows.
 */
package com.lorretec;

import android.graphics.Color;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.LiveSettingItem;

import java.util.ArrayList;

public class LiveSettingAdapter extends BaseAdapter<LiveSettingItem, BaseViewHolder> {
    /**
     * Read only in convert. A selected row whose item index equals this value is drawn in the
     * unselected colour.
     */
    public int selectedIndex = -1;
    /** The setting group whose choices these rows are. */
    public int selectedGroup = -1;
    public LiveSettingAdapter() {
        super(R.layout.item_live_setting, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder holder, LiveSettingItem item) {
        TextView textView = (TextView) holder.getView(R.id.tvSettingItemName);
        textView.setText(item.getItemName());
        boolean isSelected = item.isItemSelected();
        int index = item.getItemIndex();
        // A selected row whose index differs from selectedIndex gets color_1890FF. Every other
        // row, including unselected ones, gets #00FFFF.
        if (isSelected && index != selectedIndex) {
            ColorHelper.setTextColor(context, R.color.color_1890FF, textView);
        } else {
            textView.setTextColor(Color.parseColor("#00FFFF"));
        }
    }
    public int getSelectedIndex() {
        // Returns the item index of the first selected row in data order, or -1 when no row is
        // selected or data is empty.
        for (LiveSettingItem boot : data) {
            if (boot.isItemSelected()) {
                return boot.getItemIndex();
            }
        }
        return -1;
    }
    public void updateSelection(int index, boolean isChecked, boolean isHttpUrl) {
        // Item indexes are used as list positions here, so each item's index must equal its place
        // in data.
        if (Assertions2.isEmpty(data)) return;
        if (isHttpUrl) {
            // With isHttpUrl true, the previous selection is cleared first. For example, if row 2
            // is selected, updateSelection(4, true, true) clears row 2, sets row 4, and notifies
            // both rows.
            int selectedIndex = getSelectedIndex();
            if (selectedIndex != -1) {
                data.get(selectedIndex).setItemSelected(false);
                notifyItemChanged(selectedIndex);
            }
        }
        // An index of -1 skips setting a row, so the call then only clears the previous selection.
        if (index != -1) {
            data.get(index).setItemSelected(isChecked);
            notifyItemChanged(index);
        }
    }
}
