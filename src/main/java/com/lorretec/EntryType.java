package com.lorretec;

/** The type part of a CompositeKey; it declares nothing of its own. */
public class EntryType {
}
