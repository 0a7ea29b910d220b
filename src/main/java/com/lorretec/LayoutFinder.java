package com.lorretec;

import java.util.List;

/**
 * Finds the layout helper whose range holds a position.
 */
public abstract class LayoutFinder {
    public abstract com.alibaba.android.vlayout.LayoutHelper findLayout(int position);

    public abstract void setLayouts(List<com.alibaba.android.vlayout.LayoutHelper> layouts);
}
