/*
 * Holds a fixed array of comparators that compare, equals, hashCode and toString all read, so two
 * instances built from equal comparators in the same order are equal and hash alike.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.CheckForNull;

/**
 * Ordering that asks each comparator in turn until one of them returns a nonzero result.
 */
public final class CompoundOrdering<T> extends Ordering<T> implements Serializable {
  public final Comparator<? super T>[] comparators;

  public CompoundOrdering(Comparator<? super T> primary, Comparator<? super T> secondary) {
    this.comparators =
        new Comparator[] {
          primary, secondary,
        };
  }

  public CompoundOrdering(Iterable<? extends Comparator<? super T>> comparators) {
    this.comparators = (Comparator[]) Assertions2.toArray(comparators, new Comparator[0]);
  }

  @Override
  public int compare(T left, T right) {
    // With no comparators, or when every one reports a tie, the result is 0; e.g. comparing by
    // length then alphabetically, "ab" against "cd" ties on length and the second comparator
    // decides.
    for (int i = 0; i < comparators.length; i++) {
      int result = comparators[i].compare(left, right);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  @Override
  public boolean equals(@CheckForNull Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof CompoundOrdering) {
      CompoundOrdering<?> that = (CompoundOrdering<?>) object;
      return Arrays.equals(this.comparators, that.comparators);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(comparators);
  }

  @Override
  public String toString() {
    String comparatorsString = Arrays.toString(comparators);
    // 19 is the combined length of "Ordering.compound(" and ")", so the first argument equals the
    // length of the finished text; e.g. comparators printing as "[a, b]" give 6 + 19 = 25.
    return IntArrays.concat(comparatorsString.length() + 19, "Ordering.compound(", comparatorsString, ")");
  }

  private static final long serialVersionUID = 0;
}
