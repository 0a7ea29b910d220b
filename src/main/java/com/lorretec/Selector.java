package com.lorretec;

/**
 * Copy, match and buffer operations; only consume declares NetworkException.
 */
public interface Selector {

    Selector copy();

    boolean contains(String patterns);

    void write(Framedata frame);

    void read(Framedata frame);

    void consume(Framedata frame) throws NetworkException;

    boolean matches(String patterns);

    String describe();

    void reset();

    @Override
    String toString();
}
