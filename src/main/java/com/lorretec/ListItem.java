package com.lorretec;

/** Base of ServerHandshake; it declares nothing of its own. */
public interface ListItem {
}
