package com.lorretec;

/**
 * The tree builder of the default HTML parser.
 */
public class TreeBuilder {
}
