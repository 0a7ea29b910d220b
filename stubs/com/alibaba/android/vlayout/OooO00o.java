// Stand-in for alibaba vlayout's shrunk LayoutHelper: lays out one range of the adapter's positions.
package com.alibaba.android.vlayout;

public abstract class OooO00o {
    /** The positions this helper lays out; VirtualLayoutManager sets it from the item counts. */
    public Range OooO00o = new Range(0, -1);
    /** How many positions it takes. */
    public int itemCount;

    /** The offset that aligns a position of this range when the list moves to it. */
    public abstract int OooO0o0(int offset, boolean isLayoutEnd, boolean useAnchor, OooO0O0 helper);

    /** First and last position, both included. */
    public static final class Range {
        public final int OooO00o;
        public final int OooO0O0;

        public Range(int start, int end) {
            this.OooO00o = start;
            this.OooO0O0 = end;
        }
    }
}
