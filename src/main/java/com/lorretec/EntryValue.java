package com.lorretec;

/** The value part of a KeyedValue; it declares nothing of its own. */
public class EntryValue {
}
