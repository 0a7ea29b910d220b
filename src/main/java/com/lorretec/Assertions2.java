package com.lorretec;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

/** Argument checks and small conversions. */
public final class Assertions2 {
    /** Stands for "not computed yet" in the lazy values. */
    public static final Object INSTANCE = new Object() {
        @Override
        public String toString() {
            return "UNINITIALIZED_VALUE";
        }
    };

    public static <T> T[] toArray(Iterable<? extends T> items, T[] target) {
        Collection<? extends T> collection;
        if (items instanceof Collection) {
            collection = (Collection<? extends T>) items;
        } else {
            ArrayList<T> list = new ArrayList<>();
            for (T item : items) {
                list.add(item);
            }
            collection = list;
        }
        return collection.toArray(target);
    }

    /** Fails when a rounding mode of UNNECESSARY meets a result that needs rounding. */
    public static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static long checkNonNegative(String role, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
        }
        return value;
    }

    /** Resumes a continuation; if the job in its context is no longer active, with its cancellation instead. */
    public static void resumeCancellableWith(Continuation<?> continuation, Object result) {
        CoroutineJob job = continuation.getContext().get(CoroutineJob.companion);
        if (job != null && !job.isActive()) {
            result = new Result.Failure(job.getCancellationException());
        }
        continuation.resumeWith(result);
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** Lower case and trimmed, the form that HTML tag and attribute names compare in. */
    public static String normalize(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).trim();
    }

    /** Walks the tree under root depth first: the head of each node on the way down, its tail on the way up. */
    public static void traverse(ItemEventListener visitor, SourceOwner root) {
        visitor.onItemSelected(root, 0);
        walk(visitor, root, 1);
        visitor.onItemChanged(root, 0);
    }

    static void walk(ItemEventListener visitor, SourceOwner node, int depth) {
        for (SourceOwner child : new java.util.ArrayList<>(node.children)) {
            visitor.onItemSelected(child, depth);
            walk(visitor, child, depth + 1);
            visitor.onItemChanged(child, depth);
        }
    }

    /** The click hook of the analytics the app was built with; no clicks are tracked here. */
    public static void checkClick(View view) {
    }
}
