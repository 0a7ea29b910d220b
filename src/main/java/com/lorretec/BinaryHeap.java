/*
 * Keeps items in an array in heap order, with the smallest at index 0 and the children of index i
 * at 2i+1 and 2i+2. Every move goes through put, which also writes the item's own index, so remove
 * finds an item without searching.
 */
package com.lorretec;

import java.util.Arrays;

/**
 * A binary min-heap whose items know their own place in it, so any of them can leave quickly.
 * Callers hold the heap's lock.
 */
public class BinaryHeap<T extends HeapNode & Comparable<? super T>> {
    private HeapNode[] items = new HeapNode[4];
    private int size;

    @SuppressWarnings("unchecked")
    public final T peek() {
        return size == 0 ? null : (T) items[0];
    }

    public final void add(T item) {
        if (size == items.length) {
            // Capacity doubles from 4 to 8, 16 and so on; the array never shrinks.
            items = Arrays.copyOf(items, size * 2);
        }
        item.setHeap(this);
        put(item, size++);
        siftUp(item.getIndex());
    }

    public final boolean remove(T item) {
        // An item from another heap, or one already removed (heap set to null), leaves this heap
        // unchanged.
        if (item.getHeap() != this) {
            return false;
        }
        int index = item.getIndex();
        HeapNode last = items[--size];
        items[size] = null;
        item.setHeap(null);
        item.setIndex(-1);
        // The last item fills the hole. It may be smaller than its new parent or larger than a
        // child, so both sifts run and at most one of them moves it. When the removed item was
        // last, index equals size and nothing moves.
        if (index < size) {
            put(last, index);
            siftUp(index);
            siftDown(last.getIndex());
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private boolean less(int a, int b) {
        return ((T) items[a]).compareTo((T) items[b]) < 0;
    }

    private void put(HeapNode item, int index) {
        items[index] = item;
        item.setIndex(index);
    }

    private void swap(int a, int b) {
        HeapNode item = items[a];
        put(items[b], a);
        put(item, b);
    }

    private void siftUp(int index) {
        // The parent of i is (i-1)/2: index 5 compares with 2, then 2 with 0.
        while (index > 0 && less(index, (index - 1) / 2)) {
            swap(index, (index - 1) / 2);
            index = (index - 1) / 2;
        }
    }

    private void siftDown(int index) {
        while (true) {
            int child = 2 * index + 1;
            if (child >= size) {
                return;
            }
            // The smaller child is chosen so the item moved up is no larger than its sibling; on
            // equal items the sift stops.
            if (child + 1 < size && less(child + 1, child)) {
                child++;
            }
            if (!less(child, index)) {
                return;
            }
            swap(index, child);
            index = child;
        }
    }
}
