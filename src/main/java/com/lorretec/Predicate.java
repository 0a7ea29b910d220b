/*
 * Single-method boolean test on a value; callers may ignore the result.
 */
package com.lorretec;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

public interface Predicate<T> {
    @CanIgnoreReturnValue
    boolean apply(T t);
}
