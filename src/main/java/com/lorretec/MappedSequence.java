/*
 * Pairs a sequence with a transform as a lazy mapped sequence; each iterator() call starts a fresh
 * MappedIterator over a new source iterator.
 */
package com.lorretec;

import java.util.Iterator;

public final class MappedSequence<T, R> implements Sequence<R> {
   public final Sequence<T> source;
   public final UnaryFunction<T, R> transform;
   public MappedSequence(Sequence<? extends T> source, UnaryFunction<? super T, ? extends R> transformation) {
      this.source = (Sequence<T>) source;
      this.transform = (UnaryFunction<T, R>) transformation;
   }

   @Override
   public Iterator<R> iterator() {
      return (Iterator)(new MappedIterator(this));
   }
}
