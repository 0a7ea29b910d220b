package com.lorretec;

/**
 * Splitter's strategy of splitting at the characters that separatorMatcher accepts.
 */
public class MatcherStrategy implements Splitter.SeparatorStrategy {
    public final CharFilter separatorMatcher;

public MatcherStrategy(CharFilter separatorMatcher) {
    this.separatorMatcher = separatorMatcher;
}
}
