package com.lorretec;

/**
 * The parser of an HTML document, with the tree builder that it works through.
 */
public class DocumentParser {
    public final TreeBuilder treeBuilder;

    public DocumentParser(TreeBuilder treeBuilder) {
        this.treeBuilder = treeBuilder;
    }
}
