// Stand-in for alibaba vlayout's LayoutManagerHelper: what a LayoutHelper is given of its layout manager.
package com.alibaba.android.vlayout;

public interface LayoutManagerHelper {
}
