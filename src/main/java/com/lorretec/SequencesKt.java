/*
 * mapSequence wraps a source sequence and a function in a MappedSequence. toList walks the
 * iterator once, collects every element in order and returns the list through
 * AppUtils.toReadOnlyList.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequencesKt extends SequencesBase {
    public static final <T, R> Sequence<R> mapSequence(Sequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> unaryFunction) {
        return new MappedSequence(sequence, unaryFunction);
    }

    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator<? extends T> it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return AppUtils.toReadOnlyList(arrayList);
    }
}
