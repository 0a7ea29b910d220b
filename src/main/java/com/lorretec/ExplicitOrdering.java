/*
 * Orders values by the integer rank each holds in an immutable map, built from a list or passed in
 * directly. Values absent from the map cannot be compared, and equality and hashing depend on the
 * map alone.
 */
package com.lorretec;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.IndexMaps;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;

public final class ExplicitOrdering<T> extends Ordering<T> implements Serializable {
    private static final long serialVersionUID = 0;
    public final ImmutableMap<T, Integer> rankMap;

    public ExplicitOrdering(List<T> list) {
        this(IndexMaps.indexMap(list));
    }

    /**
     * Throws IncomparableValueException for a value missing from the map, so compare fails if
     * either argument is unranked.
     */
    public final int rankOf(T t) {
        Integer num = this.rankMap.get(t);
        if (num != null) {
            return num.intValue();
        }
        throw new Ordering.IncomparableValueException(t);
    }

    @Override // java.util.Comparator
    public int compare(T t, T t2) {
        // With ranks a=0 and c=2, compare(a, c) is 0 - 2 = -2, so a sorts first; equal ranks give
        // 0.
        return rankOf(t) - rankOf(t2);
    }

    public boolean equals(@CheckForNull Object obj) {
        if (obj instanceof ExplicitOrdering) {
            return this.rankMap.equals(((ExplicitOrdering) obj).rankMap);
        }
        return false;
    }

    public int hashCode() {
        return this.rankMap.hashCode();
    }

    public String toString() {
        String keys = String.valueOf(this.rankMap.keySet());
        // 19 is the 18 characters of the prefix plus the closing parenthesis.
        return IntArrays.concat(keys.length() + 19, "Ordering.explicit(", keys, ")");
    }

    public ExplicitOrdering(ImmutableMap<T, Integer> rankMap) {
        this.rankMap = rankMap;
    }
}
