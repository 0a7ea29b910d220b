/*
 * Walks the source of a MappedSequence and passes each element through its transform on next;
 * remove always throws because the view is read-only.
 */
package com.lorretec;

import java.util.Iterator;

public final class MappedIterator implements Iterator, ReadOnlyMarker {
   public final MappedSequence sequence;
   public final Iterator iterator;


   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean hasNext() {
      return this.iterator.hasNext();
   }

   public Object next() {
      // The transform runs lazily, once per call.
      return this.sequence.transform.invoke(this.iterator.next());
   }

   public MappedIterator(MappedSequence sequence) {
      this.sequence = sequence;
      this.iterator = sequence.source.iterator();
   }
}
