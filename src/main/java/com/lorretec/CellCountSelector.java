/*
 * Saves the number of home-screen cells picked in a selection dialog, shows the picked label in
 * the owning settings fragment and closes the dialog.
 */
package com.lorretec;

import java.util.ArrayList;

public class CellCountSelector implements SelectAdapter.OnItemActionListener {
    public final CacheSettingsFragment owner;
    public final ArrayList items;
    public final SelectDialog dialog;

    public CellCountSelector(
            CacheSettingsFragment owner,
            ArrayList items,
            SelectDialog dialog
    ) {
        this.owner = owner;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(Object item, int position) {
        // Positions are zero-based and the stored count is one-based, so the first row stores 1.
        AppUtils.putObject("HOME_CELLS_COUNT", position + 1);
        owner.tvHomeCells.setText((CharSequence) items.get(position));
        // Read back from the text view so the field holds exactly the text being shown.
        owner.homeCells = owner.tvHomeCells.getText().toString();
        dialog.dismiss();
    }

    @Override
    public String getLabel(Object obj) {
        // Every item must be a String, or this cast throws.
        return (String) obj;
    }
}
