package com.lorretec;

/** Base of NamedItem2; it declares nothing of its own. */
public interface ListItem {
}
