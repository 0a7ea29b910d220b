package com.lorretec;

/**
 * Copy, match and buffer operations; only consume declares NetworkException.
 */
public interface Selector {

    Selector copy();

    boolean contains(String patterns);

    void write(BufferReader reader);

    void read(BufferReader reader);

    void consume(BufferReader reader) throws NetworkException;

    boolean matches(String patterns);

    String describe();

    void reset();

    @Override
    String toString();
}
