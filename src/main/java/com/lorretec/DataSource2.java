package com.lorretec;

/**
 * The parser of an HTML document, with the tree builder that it works through.
 */
public class DataSource2 {
    public final BaseSource treeBuilder;

    public DataSource2(BaseSource treeBuilder) {
        this.treeBuilder = treeBuilder;
    }
}
