// Stand-in for alibaba vlayout's shrunk LayoutManagerHelper: what a LayoutHelper is given of its layout manager.
package com.alibaba.android.vlayout;

public interface OooO0O0 {
}
