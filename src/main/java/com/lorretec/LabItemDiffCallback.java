/*
 * Tells DiffUtil how to compare LabDialog rows. Two rows are the same item when Checks.areEqual
 * holds for them, and have the same contents when their types are equal.
 */
package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

public final class LabItemDiffCallback extends DiffUtil.ItemCallback<LabDialog.LabItem> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(LabDialog.LabItem labItem, LabDialog.LabItem labItem2) {
        LabDialog.LabItem labItem3 = labItem;
        LabDialog.LabItem labItem4 = labItem2;
        Checks.checkNotNullParameter(labItem3, "oldItem");
        Checks.checkNotNullParameter(labItem4, "newItem");
        // Only type is compared, so a row whose title changed while its type stayed the same
        // counts as unchanged contents.
        return labItem3.type == labItem4.type;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(LabDialog.LabItem labItem, LabDialog.LabItem labItem2) {
        LabDialog.LabItem labItem3 = labItem;
        LabDialog.LabItem labItem4 = labItem2;
        Checks.checkNotNullParameter(labItem3, "oldItem");
        Checks.checkNotNullParameter(labItem4, "newItem");
        // Item identity is decided by Checks.areEqual on the two rows, not by type.
        return Checks.areEqual(labItem3, labItem4);
    }
}
