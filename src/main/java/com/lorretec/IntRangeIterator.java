/*
 * Iterates ints from first to last inclusive by a fixed step, counting down when step is negative.
 * For example, (1, 3, 1) yields 1, 2, 3, while (3, 1, 1) yields nothing.
 */
package com.lorretec;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
   public boolean hasMore;
   public int next;
   public final int step;
   public final int last;

   public IntRangeIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean notEmpty = true;
      // A range running against its step is empty; next is then set to last so the first nextInt
      // call reaches the throw.
      if (step > 0 ? first > last : first < last) {
         notEmpty = false;
      }
      this.hasMore = notEmpty;
      this.next = !notEmpty ? last : first;
   }

   @Override
   public boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public int nextInt() {
      int i = this.next;
      // Stopping relies on next landing exactly on last; reaching it returns last once and then
      // ends the iteration.
      if (i == this.last) {
         if (!this.hasMore) {
            throw new NoSuchElementException();
         }
         this.hasMore = false;
      } else {
         this.next = this.step + i;
      }

      return i;
   }
}
