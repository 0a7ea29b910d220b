/*
 * Offers search, prefix and region comparison over character sequences, each able to ignore case
 * through a shared check that compares both the upper-case and the lower-case forms of two chars.
 * The index searches walk the text and test each position with regionMatches, so part of the text
 * is never read out of range. Splitting builds a DelimitedRanges sequence whose iterator asks the
 * given match finder for each next delimiter. Each range it yields is turned into a substring and
 * collected into a list.
 */
package com.lorretec;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Searching and splitting character sequences.
 */
public final class StringSearchUtil {

    /** Whether length chars of a from aOffset equal those of b from bOffset. */
    /** The text without its leading and trailing blanks. */
    public static CharSequence trim(String text) {
        return text.trim();
    }

    public static boolean regionMatches(CharSequence a, int aOffset, CharSequence b, int bOffset, int length, boolean ignoreCase) {
        // Rejects any window that runs past either sequence before reading, so charAt stays in
        // range; a="abc", aOffset 2, length 2 gives 2 > 1 and returns false.
        if (bOffset < 0 || aOffset < 0 || aOffset > a.length() - length || bOffset > b.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char x = a.charAt(aOffset + i);
            char y = b.charAt(bOffset + i);
            if (x != y && !(ignoreCase && same(x, y))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(char x, char y) {
        // Both case mappings are tested because upper-casing alone does not pair every pair of
        // letters that differ only in case.
        return Character.toUpperCase(x) == Character.toUpperCase(y) || Character.toLowerCase(x) == Character.toLowerCase(y);
    }

    /** First index at or after start of any of chars, or -1. */
    public static int indexOfAny(CharSequence text, char[] chars, int start, boolean ignoreCase) {
        for (int i = Math.max(start, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char wanted : chars) {
                if (c == wanted || ignoreCase && same(c, wanted)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** First index at or after start of part, or -1; mask bit 1 starts at 0, bit 2 matches case. */
    public static int indexOf(CharSequence text, String part, int start, boolean ignoreCase, int mask) {
        // As the code reads it, mask bit 2 resets start to 0 and bit 4 forces a case-sensitive
        // match.
        if ((mask & 2) != 0) {
            start = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        // String.indexOf itself treats a negative start as 0 and a start past the end as no match.
        if (!ignoreCase && text instanceof String) {
            return ((String) text).indexOf(part, start);
        }
        // The last position tried leaves room for the whole part, so an empty part matches at the
        // clamped start.
        for (int i = Math.max(start, 0); i <= text.length() - part.length(); i++) {
            if (regionMatches(part, 0, text, i, part.length(), ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    /** Last index at or before start of part, or -1; mask bit 1 starts at the end, bit 2 matches case. */
    public static int lastIndexOf(CharSequence text, String part, int start, boolean ignoreCase, int mask) {
        // Mask bit 2 moves start to the last char and bit 4 forces case-sensitive matching.
        if ((mask & 2) != 0) {
            start = text.length() - 1;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        // The start is first pulled back so the part fits before the end; a negative start returns
        // -1 without any test.
        for (int i = Math.min(start, text.length() - part.length()); i >= 0; i--) {
            if (regionMatches(part, 0, text, i, part.length(), ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether text starts with prefix; mask bit 2 matches case. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        // Mask bit 2 forces a case-sensitive comparison.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static String substringOf(CharSequence text, ClosedIntRange range) {
        // The range is inclusive, so its last index is one past to subSequence's exclusive end.
        return text.subSequence(range.first, range.last + 1).toString();
    }

    /** The parts between delimiters (the earliest, then the first listed wins); limit 0: no limit. */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        return split(text, limit, new DelimiterSearch(Arrays.asList(delimiters), ignoreCase));
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit) {
        return split(text, limit, new DelimiterFinder(delimiters, ignoreCase));
    }

    private static List<String> split(CharSequence text, int limit, BinaryFunction nextMatch) {
        // A limit of 0 means no cap; any positive limit caps the number of parts.
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
        return SequencesKt.toList(SequencesKt.mapSequence(new DelimitedRanges(text, limit, nextMatch), new SplitPartMapper(text)));
    }

    /** The ranges between delimiters; nextMatch gives the (index, length) of the next one, or null. */
    static final class DelimitedRanges implements Sequence<ClosedIntRange> {
        final CharSequence input;
        final int limit;
        final BinaryFunction nextMatch;

        DelimitedRanges(CharSequence input, int limit, BinaryFunction nextMatch) {
            this.input = input;
            this.limit = limit;
            this.nextMatch = nextMatch;
        }

        @Override
        public Iterator<ClosedIntRange> iterator() {
            return new Iterator<ClosedIntRange>() {
                // start is where the next part begins, searchFrom where the next delimiter search
                // begins (-1 once the last part is out), and count is how many parts have been
                // asked for.
                int start;
                int searchFrom;
                int count;

                @Override
                public boolean hasNext() {
                    return searchFrom >= 0;
                }

                @Override
                public ClosedIntRange next() {
                    if (searchFrom < 0) {
                        throw new NoSuchElementException();
                    }
                    // With limit 2 on "a,b,c", the second call reaches count 2 and skips the
                    // search, so "b,c" comes out whole as the last part.
                    Pair<?, ?> match = limit > 0 && ++count >= limit || searchFrom > input.length()
                            ? null : (Pair<?, ?>) nextMatch.invoke(input, searchFrom);
                    if (match == null) {
                        searchFrom = -1;
                        // The rest of the text is the last part; for empty text this is 0..-1, an
                        // empty string.
                        return new ClosedIntRange(start, input.length() - 1);
                    }
                    int index = (Integer) match.getFirst();
                    int length = (Integer) match.getSecond();
                    ClosedIntRange part = new ClosedIntRange(start, index - 1);
                    start = index + length;
                    // An empty delimiter would be found again at the same index, so the next
                    // search moves on one char.
                    searchFrom = start + (length == 0 ? 1 : 0);
                    return part;
                }
            };
        }
    }
}
