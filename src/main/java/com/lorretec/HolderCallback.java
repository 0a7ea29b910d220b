package com.lorretec;

/**
 * Keeps the Holder it was created with and declares no methods of its own.
 */
public class HolderCallback implements Splitter.SeparatorStrategy {
    public final CharFilter separatorMatcher;

public HolderCallback(CharFilter separatorMatcher) {
    this.separatorMatcher = separatorMatcher;
}
}
