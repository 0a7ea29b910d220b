package com.lorretec;

/**
 * What a TvRecyclerView asks when one of its items is long pressed; LongClickDispatcher reads it.
 */
public interface ItemLongClickCallback {
}
