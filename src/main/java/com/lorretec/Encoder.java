package com.lorretec;

/**
 * Gives the name that a character is written as.
 */
public interface Encoder {
    String encode(char c);
}
