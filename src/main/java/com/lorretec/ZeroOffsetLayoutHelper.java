package com.lorretec;

/**
 * 偏移量始终为0
 */
public abstract class ZeroOffsetLayoutHelper extends com.alibaba.android.vlayout.OooO00o {
    /**
     * Ignores every argument and returns zero for all subclasses.
     */
    @Override
    public int OooO0o0(int i, boolean z, boolean z2, com.alibaba.android.vlayout.OooO0O0 helper) {
        return 0;
    }
}
