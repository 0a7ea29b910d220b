/*
 * Extends SparseCounter over Object and keeps the given MultiTypeAdapter in a public final field.
 */
package com.lorretec;

public class DelegatingHolder extends SparseCounter<Object> {
    public final MultiTypeAdapter config;

    public DelegatingHolder(MultiTypeAdapter adapter) {
        this.config = adapter;
    }
}
