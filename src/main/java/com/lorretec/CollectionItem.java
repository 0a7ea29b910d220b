package com.lorretec;

/**
 * One group of a match: what a ParserChain's collection holds.
 */
public final class CollectionItem {
}
