package com.lorretec;

/**
 * Base of the sequence functions' holder class; it adds nothing.
 */
public class SequencesBase {
}
