// Stand-in for alibaba vlayout's LayoutHelper: lays out one range of the adapter's positions.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    /** The positions this helper lays out; VirtualLayoutManager sets it from the item counts. */
    public Range range = new Range(0, -1);
    /** How many positions it takes. */
    public int itemCount;

    /** The offset that aligns a position of this range when the list moves to it. */
    public abstract int computeAlignOffset(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper helper);

    /** First and last position, both included. */
    public static final class Range {
        public final int lower;
        public final int upper;

        public Range(int start, int end) {
            this.lower = start;
            this.upper = end;
        }
    }
}
