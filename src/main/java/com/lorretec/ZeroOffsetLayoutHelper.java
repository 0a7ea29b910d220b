/*
 * Subclasses inherit a computeAlignOffset that ignores every argument, the layout manager helper
 * included.
 */
package com.lorretec;

/**
 * 偏移量始终为0
 */
public abstract class ZeroOffsetLayoutHelper extends com.alibaba.android.vlayout.LayoutHelper {
    @Override
    public int computeAlignOffset(int offset, boolean isLayoutEnd, boolean useAnchor, com.alibaba.android.vlayout.LayoutManagerHelper helper) {
        return 0;
    }
}
