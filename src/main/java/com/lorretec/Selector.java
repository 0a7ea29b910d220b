package com.lorretec;

/**
 * Copy, match and buffer operations; only consume declares InvalidFrameException.
 */
public interface Selector {

    Selector copy();

    boolean contains(String patterns);

    void write(Framedata frame);

    void read(Framedata frame);

    void consume(Framedata frame) throws InvalidFrameException;

    boolean matches(String patterns);

    String describe();

    void reset();

    @Override
    String toString();
}
