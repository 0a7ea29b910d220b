/*
 * Finds the layout helper whose position range holds a given position. setLayouts stores the
 * helpers in forward and reversed order and builds an array of nodes sorted by range start, and
 * findLayout binary-searches that array. Each findLayout call sees only the layouts from the
 * latest setLayouts.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 按位置查找所在区间布局的辅助类，区间按起点排序后二分查找
 */

public class SortedRangeManager extends LayoutFinder {

    @NonNull
    public List<RangeNode> nodes = new LinkedList<>();
    @NonNull
    public List<com.alibaba.android.vlayout.LayoutHelper> layouts = new LinkedList<>();
    @NonNull
    public List<com.alibaba.android.vlayout.LayoutHelper> reversedLayouts = new LinkedList<>();

    public RangeNode[] sortedNodes = null;

    @NonNull
    public Comparator<RangeNode> comparator = new Comparator<RangeNode>(){
        // Sorts nodes ascending by range start, so the search can halve on it.
        public int compare(RangeNode left, RangeNode right){
            return left.getStart() - right.getStart();
        }
    };

    @Override
    @Nullable
    public com.alibaba.android.vlayout.LayoutHelper findLayout(int position) {
        // Before any non-null setLayouts, or after a null or empty list, every position finds no
        // layout.
        if (sortedNodes == null || sortedNodes.length == 0) {
            return null;
        }

        int left = 0;
        int right = sortedNodes.length - 1;
        RangeNode node = null;

        // The search relies on non-overlapping ranges; with [0,4] and [5,9], position 6 checks mid
        // 0, whose upper 4 is below 6, moves left to 1 and finds [5,9].
        while (left <= right) {
            int mid = (left + right) / 2;
            RangeNode candidate = sortedNodes[mid];
            if (candidate.getStart() > position) {
                right = mid - 1;
            } else if (candidate.layout.range.upper < position) {
                left = mid + 1;
            } else if (candidate.getStart() <= position && candidate.layout.range.upper >= position) {
                node = candidate;
                break;
            }
        }

        // A position in a gap between ranges, or outside all of them, yields null.
        if (node == null) {
            return null;
        } else {
            return node.layout;
        }
    }

    @Override
    public void setLayouts(@Nullable List<com.alibaba.android.vlayout.LayoutHelper> layouts) {
        // All state is reset first, so a null argument leaves no layouts and findLayout returns
        // null.
        this.layouts.clear();
        this.reversedLayouts.clear();
        this.nodes.clear();
        this.sortedNodes = null;
        if (layouts != null) {
            ListIterator<com.alibaba.android.vlayout.LayoutHelper> iterator = layouts.listIterator();
            while(iterator.hasNext()){
                com.alibaba.android.vlayout.LayoutHelper layout = iterator.next();
                this.layouts.add(layout);
                this.nodes.add(new RangeNode(layout));
            }
            // After the forward pass the iterator sits at the end, so walking it back fills
            // reversedLayouts in reverse order.
            while (iterator.hasPrevious()) {
                this.reversedLayouts.add(iterator.previous());
            }
            this.sortedNodes = this.nodes.toArray(new RangeNode[this.nodes.size()]);
            Arrays.sort(sortedNodes, comparator);
        }
    }

    /**
     * Pairs a layout with its range start for sorting and search.
     */
    public static class RangeNode {
        public com.alibaba.android.vlayout.LayoutHelper layout;

        public RangeNode(com.alibaba.android.vlayout.LayoutHelper l) {
            layout = l;
        }

        public int getStart() {
            return this.layout.range.lower;
        }
    }
}
