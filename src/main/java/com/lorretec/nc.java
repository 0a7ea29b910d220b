package com.lorretec;

/** Base of the forwarding future lc; it declares nothing of its own. */
public abstract class nc {
}
