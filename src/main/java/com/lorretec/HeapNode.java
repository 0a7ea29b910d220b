package com.lorretec;

/**
 * Holds the BinaryHeap it is in and its index there. Each is set separately, so keeping them in
 * step is the caller's job.
 */
public interface HeapNode {

    BinaryHeap<?> getHeap();

    void setHeap(BinaryHeap<?> heap);

    int getIndex();

    void setIndex(int index);
}
