package com.lorretec;

/**
 * A first-in first-out queue in a ring of 2^n slots; StreamEventReader takes from its head.
 */
public class RingQueue {
    public Object[] elements = new Object[8];
    public int mask = 7;
    public int head;
    public int size;

    public boolean isEmpty() {
        return size == 0;
    }

    public void add(Object element) {
        if (size == elements.length) {
            Object[] grown = new Object[elements.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = elements[(head + i) & mask];
            }
            elements = grown;
            mask = grown.length - 1;
            head = 0;
        }
        elements[(head + size) & mask] = element;
        size++;
    }
}
