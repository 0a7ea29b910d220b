package com.lorretec;

/**
 * Both callbacks identify an item by its owning SourceOwner and its position.
 */
public interface ItemEventListener {

    void onItemSelected(SourceOwner owner, int position);

    void onItemChanged(SourceOwner owner, int position);
}
