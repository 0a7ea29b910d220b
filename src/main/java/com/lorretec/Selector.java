package com.lorretec;

/**
 * Copy, match and buffer operations; only consume declares InvalidFrameException.
 */
public interface Selector {

    Selector copy();

    boolean contains(String patterns);

    void write(BufferReader reader);

    void read(BufferReader reader);

    void consume(BufferReader reader) throws InvalidFrameException;

    boolean matches(String patterns);

    String describe();

    void reset();

    @Override
    String toString();
}
