package com.lorretec;

import java.util.Iterator;

public final class MappedSequence<T, R> implements ItemSequence<R> {
   public final ItemSequence<T> source;
   public final UnaryFunction<T, R> transform;
   public MappedSequence(ItemSequence<? extends T> k, UnaryFunction<? super T, ? extends R> transformation) {
      this.source = (ItemSequence<T>) k;
      this.transform = (UnaryFunction<T, R>) transformation;
   }

   /**
    * Each call wraps a fresh source iterator. transform runs lazily, once per next().
    */
   @Override
   public Iterator<R> iterator() {
      return (Iterator)(new MappedIterator(this));
   }
}
