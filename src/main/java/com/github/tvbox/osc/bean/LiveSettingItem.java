package com.github.tvbox.osc.bean;

/**
 * A row of the live settings: a group or one of its choices, marked when it is the one in use.
 */
public class LiveSettingItem {
    public final int itemIndex;
    public final String itemName;
    public boolean itemSelected;

    public LiveSettingItem(int itemIndex, String itemName, boolean itemSelected) {
        this.itemIndex = itemIndex;
        this.itemName = itemName;
        this.itemSelected = itemSelected;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }
}
