/*
 * Holds an Android SparseIntArray of int-keyed int values for subclasses.
 */
package com.lorretec;

import android.util.SparseIntArray;

public abstract class SparseCounter<T> {
    public SparseIntArray counts;
}
