/*
 * Exercises the ordering, predicate, iterator and collection helpers. These include natural,
 * reversed, null-aware, explicit and compound orderings; a combined predicate that drives a
 * filtering iterator; key and value iterators over map entries; an iterator over a slice of an
 * array; a set-valued multimap that is copied and round-tripped through Java serialization; and an
 * immutable empty multimap and a one-element set. Every ordering is checked through the sorted
 * helper, which sorts a copy with List.sort, so the orderings are used through their compare
 * method.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class CollectionsTest {

    /**
     * Copies the items into an ArrayList before sorting, because Arrays.asList alone would write
     * the sort back into the varargs array. Returns the sorted copy.
     */
    private static <T> List<T> sorted(Comparator<? super T> order, T... items) {
        List<T> list = new ArrayList<>(Arrays.asList(items));
        list.sort(order);
        return list;
    }

    @Test
    public void orderingsSortAndReverse() {
        Ordering<String> natural = Ordering.natural();
        assertEquals(Arrays.asList("a", "b", "c"), sorted(natural, "c", "a", "b"));
        assertEquals(Arrays.asList("c", "b", "a"), sorted(natural.reverse(), "c", "a", "b"));
        // Reversing natural order gives the shared reverse singleton. Reversing that gives back
        // the natural singleton rather than a new wrapper.
        assertSame(NaturalReverseOrdering.INSTANCE, natural.reverse());
        assertSame(NaturalOrdering.INSTANCE, natural.reverse().reverse());
        // Under the reversed order, max picks what natural order ranks lowest: max("a", "c") is
        // "a". Likewise, min over a, c, b is "c".
        assertEquals("a", natural.reverse().max("a", "c"));
        assertEquals("c", natural.reverse().min(Arrays.asList("a", "c", "b")));
        // null sorts before every non-null value under nullsFirst and after all of them under
        // nullsLast. The non-null values keep natural order.
        assertEquals(Arrays.asList(null, "a", "b"), sorted(natural.nullsFirst(), "b", null, "a"));
        assertEquals(Arrays.asList("a", "b", null), sorted(natural.nullsLast(), "b", null, "a"));

        // A reverse of any other ordering wraps it, and reversing again unwraps it.
        ExplicitOrdering<String> explicit = new ExplicitOrdering<>(Arrays.asList("low", "mid", "high"));
        // Values rank by their position in the given list (low 0, mid 1, high 2), whatever order
        // they arrive in.
        assertEquals(Arrays.asList("low", "mid", "high"), sorted(explicit, "high", "low", "mid"));
        Ordering<String> reversed = explicit.reverse();
        assertEquals(Arrays.asList("high", "mid", "low"), sorted(reversed, "high", "low", "mid"));
        assertSame(explicit, reversed.reverse());
        // Reversed, high outranks low, so max of low and high is low.
        assertEquals("low", reversed.max("low", "high"));
    }

    @Test
    public void explicitOrderingRejectsUnknownAndRepeatedValues() {
        ExplicitOrdering<String> explicit = new ExplicitOrdering<>(Arrays.asList("a", "b"));
        // Comparing with a value not in the list throws IncomparableValueException, and its value
        // field holds the unknown value. A list that repeats an entry is refused when the ordering
        // is built.
        Ordering.IncomparableValueException e =
                assertThrows(Ordering.IncomparableValueException.class, () -> explicit.compare("a", "z"));
        assertEquals("z", e.value);
        assertThrows(IllegalArgumentException.class, () -> new ExplicitOrdering<>(Arrays.asList("a", "a")));
        assertEquals("Ordering.explicit([a, b])", explicit.toString());
    }

    @Test
    public void compoundOrderingBreaksTiesWithTheNextComparator() {
        Comparator<String> byLength = Comparator.comparingInt(String::length);
        CompoundOrdering<String> order = new CompoundOrdering<>(byLength, Ordering.natural());
        // Length decides first. The equal-length pair ab and ba falls through to natural order,
        // which gives b, ab, ba, abc.
        assertEquals(Arrays.asList("b", "ab", "ba", "abc"), sorted(order, "abc", "ba", "b", "ab"));
        // With no comparators at all, every pair compares equal.
        assertEquals(0, new CompoundOrdering<String>(Collections.emptyList()).compare("a", "b"));
    }

    @Test
    public void predicatesAndIterators() {
        Predicate<Integer> positive = i -> i > 0;
        Predicate<Integer> even = i -> i % 2 == 0;
        // The combined predicate is true only when both hold: 4 passes, -2 fails positive, and 3
        // fails even.
        Predicate<Integer> both = AndPredicates.and(positive, even);
        assertTrue(both.apply(4));
        assertFalse(both.apply(-2));
        assertFalse(both.apply(3));

        List<Object> kept = new ArrayList<>();
        // FilteredIterator yields only the accepted elements, in source order. From -2, 1, 2, 4, 5
        // it keeps 2 and 4, and over 1, 3 it has nothing from the start.
        Iterators.addAll(kept, new FilteredIterator(Arrays.asList(-2, 1, 2, 4, 5).iterator(), both));
        assertEquals(Arrays.asList(2, 4), kept);
        assertFalse(new FilteredIterator(Arrays.asList(1, 3).iterator(), both).hasNext());

        List<AbstractMap.SimpleEntry<String, Integer>> entries =
                Arrays.asList(new AbstractMap.SimpleEntry<>("x", 1), new AbstractMap.SimpleEntry<>("y", 2));
        List<Object> keys = new ArrayList<>();
        // KeyIterator and MapValueIterator walk the same entries, yielding the keys and the values
        // respectively, in entry order.
        Iterators.addAll(keys, new KeyIterator(entries.iterator()));
        List<Object> values = new ArrayList<>();
        Iterators.addAll(values, new MapValueIterator(entries.iterator()));
        assertEquals(Arrays.asList("x", "y"), keys);
        assertEquals(Arrays.asList(1, 2), values);

        // The iterator yields b then c, so the slice starts at index 1 and runs for two elements.
        // Its remove is refused with UnsupportedOperationException.
        Iterator<String> array = new Iterators.ImmutableArrayIterator<>(new String[] {"a", "b", "c"}, 1, 2, 0);
        assertEquals("b", array.next());
        assertEquals("c", array.next());
        assertFalse(array.hasNext());
        assertThrows(UnsupportedOperationException.class, array::remove);
        // The empty iterator's remove throws IllegalStateException, as the Iterator contract
        // requires when there is no element last returned.
        assertThrows(IllegalStateException.class, Iterators.EmptyIterator.INSTANCE::remove);
    }

    @Test
    public void setMultimapKeepsEachValueOncePerKeyAndSurvivesSerialization() throws Exception {
        // create takes two size arguments, and a negative one throws IllegalArgumentException
        // (checked below).
        ExpectedSizeMultimap<String, Integer> multimap = ExpectedSizeMultimap.create(4, 2);
        // put returns true only for a new key and value pair. Repeating a,1 returns false and adds
        // nothing, so a,1, a,2 and b,3 give a size of 3 with a mapped to {1, 2}.
        assertTrue(multimap.put("a", 1));
        assertFalse(multimap.put("a", 1));
        multimap.put("a", 2);
        multimap.put("b", 3);
        assertEquals(3, multimap.size());
        assertEquals(Set.of(1, 2), multimap.get("a"));
        assertThrows(IllegalArgumentException.class, () -> ExpectedSizeMultimap.create(4, -1));

        // The copy factory must produce a multimap whose asMap view equals the source's.
        ExpectedSizeMultimap<String, Integer> copy = ExpectedSizeMultimap.create(multimap);
        assertEquals(multimap.asMap(), copy.asMap());

        // Writes the multimap with Java serialization and reads it back. The restored asMap view
        // must equal the original one.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(multimap);
        }
        ExpectedSizeMultimap<?, ?> read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (ExpectedSizeMultimap<?, ?>) in.readObject();
        }
        assertEquals(multimap.asMap(), read.asMap());
    }

    @Test
    public void emptyAndSingletonCollectionsRefuseChanges() {
        // The shared empty multimap returns an empty collection for any key, and it refuses put
        // with UnsupportedOperationException.
        EmptyImmutableListMultimap empty = EmptyImmutableListMultimap.INSTANCE;
        assertTrue(empty.isEmpty());
        assertTrue(empty.get("k").isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> empty.put("k", "v"));

        // The one-element set equals Set.of("x"), has the list view [x], and refuses changes made
        // through itself or through its list view. A null element is refused when the set is
        // built.
        SingletonImmutableSet<String> one = new SingletonImmutableSet<>("x");
        assertEquals(Set.of("x"), one);
        assertEquals(Collections.singletonList("x"), one.asList());
        assertEquals("[x]", one.toString());
        assertThrows(UnsupportedOperationException.class, () -> one.add("y"));
        assertThrows(UnsupportedOperationException.class, () -> one.remove("x"));
        assertThrows(UnsupportedOperationException.class, () -> one.asList().add("y"));
        assertThrows(NullPointerException.class, () -> new SingletonImmutableSet<>(null));
    }
}
