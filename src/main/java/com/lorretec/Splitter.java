/*
 * Splits text into a list of trimmed strings. splitToList builds a MatcherSplittingIterator over
 * the input and drains it; computeNext finds each separator with the parent's separatorMatcher,
 * trims both ends with the trimmer, and signals the end by setting state and returning null.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * Divides character sequences into substrings at the separators found by a
 * {@link SeparatorStrategy}, trimming each part with a character filter.
 */

public final class Splitter {

    public final CharFilter trimmer;

    public final int limit;

    public final SeparatorStrategy strategy;

    /**
     * The trimmer is CharFilter.DefaultFilter and the limit Integer.MAX_VALUE, so remainingLimit
     * reaches 1 only after Integer.MAX_VALUE - 1 pieces.
     */
    public Splitter(SeparatorStrategy separatorStrategy) {
        trimmer = CharFilter.DefaultFilter.INSTANCE;
        this.strategy = separatorStrategy;
        limit = Integer.MAX_VALUE;
    }

    /**
     * Splits {@code charSequence} into substrings and returns them as an unmodifiable list.
     */

    public List<String> splitToList(CharSequence charSequence) {
        Objects.requireNonNull(charSequence);
        // The strategy must be a MatcherStrategy; any other SeparatorStrategy throws
        // ClassCastException here.
        MatcherStrategy matcherStrategy = (MatcherStrategy) strategy;
        Objects.requireNonNull(matcherStrategy);
        LazyIterator<String> iterator = new MatcherSplittingIterator(matcherStrategy, this, charSequence);
        ArrayList list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add((String) iterator.next());
        }
        return Collections.unmodifiableList(list);
    }

    public interface SeparatorStrategy {
    }

    public abstract static class SplittingIterator extends LazyIterator {

        /**
         * Where the next search starts and the next piece begins; -1 means the input is used up.
         */
        public int separatorStart = 0;
        public final CharFilter trimmerOf;
        public final boolean omitEmptyStrings;
        public int remainingLimit;
        public final CharSequence toSplit;

        public SplittingIterator(Splitter splitter, CharSequence charSequence) {
            trimmerOf = splitter.trimmer;
            omitEmptyStrings = false;
            this.remainingLimit = splitter.limit;
            toSplit = charSequence;
        }

        /**
         * Computes the next trimmed substring, or marks the end of iteration and returns null.
         */
        @CheckForNull
        @Override
        public Object computeNext() {
            int nextStart = separatorStart;
            while (separatorStart != -1) {
                int start = nextStart;

                MatcherSplittingIterator owned = (MatcherSplittingIterator) this;
                // Assumes this iterator is a MatcherSplittingIterator and searches with its parent's
                // separator matcher.
                int separatorPosition = owned.parent.separatorMatcher.indexIn(owned.toSplit, separatorStart);

                int end;
                if (separatorPosition == -1) {
                    end = toSplit.length();
                    separatorStart = -1;
                } else {
                    end = separatorPosition;
                    // The next piece starts one past the separator, so separators are treated as a
                    // single character wide.
                    separatorStart = separatorPosition + 1;
                }

                if (separatorStart == start) {
                    // empty separator match: step past it and search again from the same start
                    ++separatorStart;
                    if (separatorStart > toSplit.length()) {
                        separatorStart = -1;
                    }
                    continue;
                }

                // Trimming moves start and end inward past characters the trimmer matches; the
                // start < end and end > start guards leave an all-trimmed piece empty instead of
                // crossing.
                while (start < end && trimmerOf.matches(toSplit.charAt(start))) {
                    ++start;
                }

                while (end > start && trimmerOf.matches(toSplit.charAt(end - 1))) {
                    --end;
                }

                if (omitEmptyStrings && start == end) {
                    nextStart = separatorStart;
                    continue;
                }

                // On the last allowed piece the end jumps to the input's end, so the rest of the
                // text, separators included, becomes one right-trimmed string.
                if (remainingLimit == 1) {
                    end = toSplit.length();
                    separatorStart = -1;

                    while (end > start && trimmerOf.matches(toSplit.charAt(end - 1))) {
                        --end;
                    }
                } else {
                    --remainingLimit;
                }

                // Trace with separator ',' and a trimmer matching spaces: "a, b" yields "a" (end
                // 1, next start 2), then "b" after skipping the space, then the loop exits; an
                // empty input yields one empty string, and "a," ends with an empty string.
                return toSplit.subSequence(start, end).toString();
            }

            state = 3;
            return null;
        }
    }
}
