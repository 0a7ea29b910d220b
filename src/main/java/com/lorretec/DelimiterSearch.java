/*
 * Finds the earliest position at or after a start index where any string from a delimiter list
 * occurs. It returns that index paired with the matched delimiter's length, or null when nothing
 * matches. The Object overload adapts the generic two-argument call by casting to CharSequence and
 * int. A case-sensitive search with exactly one delimiter is handed to a single indexOf call. Any
 * other search tries every delimiter at each position, with matching loops for String and for
 * other CharSequence receivers.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class DelimiterSearch extends LambdaBase implements BinaryFunction {
    public final List<String> $delimitersList;
    public final boolean $ignoreCase;

    public DelimiterSearch(List<String> delimitersList, boolean ignoreCase) {
        super(2);
        this.$delimitersList = delimitersList;
        this.$ignoreCase = ignoreCase;
    }

    @Override // com.lorretec.BinaryFunction
    public Object invoke(Object charSequence, Object startIndex) {
        return invoke((CharSequence) charSequence, ((Number) startIndex).intValue());
    }

    // Finds the first delimiter at or after startIndex; returns its index and length, or null if none matches.
    public final Pair<Integer, Integer> invoke(final CharSequence $this$$receiver, int startIndex) {
        Checks.checkNotNullParameter($this$$receiver, "$this$$receiver");
        Pair<Integer, String> delimiterAtIndexOrNull = null;
        final List<String> list = this.$delimitersList;
        final boolean z = this.$ignoreCase;
        // The scanning path is taken when ignoreCase is set or when the list does not hold exactly
        // one delimiter, an empty list included.
        if (z || list.size() != 1) {
            // A negative start is clamped to 0 here; the single-delimiter path passes startIndex
            // through unchanged.
            int startIndex2 = startIndex < 0 ? 0 : startIndex;
            // The range ends at length() inclusive, so the position just past the last character
            // is also tried.
            final IntRange intRange = new ClosedIntRange(startIndex2, $this$$receiver.length());
            if ($this$$receiver instanceof String) {
                int i = intRange.last;
                int i4 = intRange.step;
                // Skips the scan when the range is empty, for example when startIndex is already
                // past length().
                if (i4 > 0 && startIndex2 <= i || i4 < 0 && i <= startIndex2) {
                    while (true) {
                        // At each position the delimiters are tried in list order, and the first
                        // match wins. With ["a", "ab"] and text "xab", position 0 fails, and at
                        // position 1 "a" matches first, giving (1, 1).
                        Iterator<String> it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            String str = (String) it.next();
                            if (StringSearchUtil.regionMatches(str, 0, (String) $this$$receiver, startIndex2, str.length(), z)) {
                                delimiterAtIndexOrNull = new Pair<>(Integer.valueOf(startIndex2), str);
                                break;
                            }
                        }
                        // Stops on a match or after the range's last position has been checked;
                        // otherwise it advances by the range's step.
                        if (delimiterAtIndexOrNull != null || startIndex2 == i) {
                            break;
                        } else {
                            startIndex2 += i4;
                        }
                    }
                }
            } else {
                int i5 = intRange.last;
                int i6 = intRange.step;
                if (i6 > 0 && startIndex2 <= i5 || i6 < 0 && i5 <= startIndex2) {
                    while (true) {
                        Iterator<String> it2 = list.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            String str2 = (String) it2.next();
                            if (StringSearchUtil.regionMatches(str2, 0, $this$$receiver, startIndex2, str2.length(), z)) {
                                delimiterAtIndexOrNull = new Pair<>(Integer.valueOf(startIndex2), str2);
                                break;
                            }
                        }
                        if (delimiterAtIndexOrNull != null || startIndex2 == i5) {
                            break;
                        } else {
                            startIndex2 += i6;
                        }
                    }
                }
            }
        } else {
            int size = list.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String single = list.get(0);
            // Case-sensitive indexOf from startIndex; a negative result means no match.
            int index = StringSearchUtil.indexOf($this$$receiver, single, startIndex, false, 4);
            delimiterAtIndexOrNull = index >= 0 ? new Pair<>(Integer.valueOf(index), single) : null;
        }
        // Turns (index, delimiter) into (index, delimiter length). For text "a,b" and delimiter
        // ",", the result is (1, 1).
        return delimiterAtIndexOrNull != null ? new Pair<>(delimiterAtIndexOrNull.getFirst(), Integer.valueOf(delimiterAtIndexOrNull.getSecond().length())) : null;
    }
}
