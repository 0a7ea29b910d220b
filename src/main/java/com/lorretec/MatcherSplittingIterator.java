package com.lorretec;

/**
 * A SplittingIterator that also holds the parent it was created for.
 */
public class MatcherSplittingIterator extends Splitter.SplittingIterator {
    public final HolderCallback parent;

    public MatcherSplittingIterator(HolderCallback parent, Splitter splitter, CharSequence charSequence) {
        super(splitter, charSequence);
        this.parent = parent;
    }
}
