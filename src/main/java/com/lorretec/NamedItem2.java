package com.lorretec;

/**
 * List item that also supplies a name for display.
 */
public interface NamedItem2 extends ListItem {
    String getDisplayName();
}
