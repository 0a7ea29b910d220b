/*
 * A SplittingIterator over the given splitter and text that also keeps the given MatcherStrategy
 * in parent.
 */
package com.lorretec;

public class MatcherSplittingIterator extends Splitter.SplittingIterator {
    public final MatcherStrategy parent;

    public MatcherSplittingIterator(MatcherStrategy parent, Splitter splitter, CharSequence charSequence) {
        super(splitter, charSequence);
        this.parent = parent;
    }
}
