/*
 * Mutable, serializable box for a single int, whose text form is just the number.
 */
package com.lorretec;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 可变的int容器
 * */
public final class IntHolder implements Serializable {
    public int element;

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
