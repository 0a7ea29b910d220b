/*
 * Builds a predicate that accepts an input only when two given predicates both accept it. The
 * predicates are checked in order, and checking stops at the first rejection. The result keeps its
 * components in a list, compares and hashes by that list, and prints as Predicates.and(...) using
 * each component's own string.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class AndPredicates {
    public static <T> Predicate<T> and(Predicate<? super T> predicate, Predicate<? super T> otherPredicate) {
        // Null components are rejected here rather than failing later inside apply.
        Objects.requireNonNull(predicate);
        Objects.requireNonNull(otherPredicate);
        // Order is kept: predicate is always tested before otherPredicate.
        List asList = Arrays.asList(new Predicate[]{predicate, otherPredicate});
        return new AndPredicate(asList, null);
    }

    public static class AndPredicate<T> implements Predicate<T>, Serializable {
        private static final long serialVersionUID = 0;
        private final List<? extends Predicate<? super T>> components;

        /**
         * The second argument is ignored; only the list is stored.
         */
        public AndPredicate(List components, AndPredicatesMarker marker) {
            this.components = components;
        }

        @Override
        public boolean apply(T t) {
            for (int i = 0; i < this.components.size(); i++) {
                if (!this.components.get(i).apply(t)) {
                    return false;
                }
            }
            // Also reached for an empty list, which accepts every input.
            return true;
        }

        @Override
        public boolean equals(@CheckForNull Object obj) {
            if (obj instanceof AndPredicate) {
                AndPredicate andPredicate = (AndPredicate) obj;
                // List equality depends on order, so and(a, b) does not equal and(b, a).
                return this.components.equals(andPredicate.components);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.components.hashCode() + 306654252;
        }

        @Override
        public String toString() {
            List<? extends Predicate<? super T>> list = this.components;
            // For components printing p and q this yields Predicates.and(p,q), with no space after
            // the comma.
            StringBuilder sb = new StringBuilder("Predicates.");
            sb.append("and");
            sb.append('(');
            boolean first = true;
            for (Predicate<? super T> predicate : list) {
                if (!first) {
                    sb.append(',');
                }
                sb.append(predicate);
                first = false;
            }
            sb.append(')');
            return sb.toString();
        }
    }
}
