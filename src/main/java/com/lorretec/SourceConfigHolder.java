/*
 * Mutable field holder implementing Marker3, with no methods of its own.
 */
package com.lorretec;

import java.util.List;

public class SourceConfigHolder implements Marker3 {
    public Object[] args;
    public EventLevel config;
    public List<NamedNode> items;
    public ConfigState state;
}
