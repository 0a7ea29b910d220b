package com.lorretec;

/**
 * Binds the rows of one item type of a multi-type list: its type, its layout, and the binding.
 */
public abstract class ItemProvider implements ItemTypeProvider {
    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, Object item, int position);
}
