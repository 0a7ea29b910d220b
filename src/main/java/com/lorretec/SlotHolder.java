package com.lorretec;

/**
 * Holds one Slot and its index. Each is set separately, so keeping them in step is the caller's
 * job.
 */
public interface SlotHolder {

    Slot<?> getItem();

    void setItem(Slot<?> slot);

    int getIndex();

    void setIndex(int index);
}
