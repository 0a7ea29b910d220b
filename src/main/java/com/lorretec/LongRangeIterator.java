/*
 * Iterates a long progression from start toward end in increments of step, ending with
 * finalElement.
 */
package com.lorretec;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    public final long finalElement;
    public boolean hasNext;
    public final long step;
    public long next;
    
    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.finalElement = end;
        boolean hasNext;
        if (step > 0) {
            hasNext = start <= end;
        } else {
            hasNext = start >= end;
        }
        this.hasNext = hasNext;
        // An empty range starts at finalElement with hasNext false, so nextLong throws at once.
        // Iteration stops only when the value equals finalElement, so end must be reachable from
        // start in whole steps. For example, start 1, end 7 and step 3 yield 1, 4 and 7.
        this.next = hasNext ? start : finalElement;
    }
    
    @Override
    public boolean hasNext() {
        return hasNext;
    }
    
    @Override
    public long nextLong() {
        long value = next;
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
