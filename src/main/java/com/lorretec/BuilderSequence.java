/*
 * Sequence whose iterator() makes a new BuilderIterator on each call. It passes the stored block,
 * with the iterator as both extra arguments, to AppUtils.createCoroutineUnintercepted and stores
 * the result as that iterator's next step, so separate iterators never share a step.
 */
package com.lorretec;

import java.util.Iterator;

public final class BuilderSequence implements Sequence<Object> {
    public final BinaryFunction block;

    public BuilderSequence(BinaryFunction function) {
        this.block = function;
    }

    @Override
    public Iterator<Object> iterator() {
        BinaryFunction builderBlock = this.block;
        BuilderIterator iterator = new BuilderIterator<>();
        iterator.nextStep = AppUtils.createCoroutineUnintercepted(builderBlock, iterator, iterator);
        return iterator;
    }
}
