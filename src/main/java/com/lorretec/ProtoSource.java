package com.lorretec;

/**
 * Where a parse error was found: the source's name and the offset in it.
 */
public interface ProtoSource {
    int getOffset();

    String getName();
}
