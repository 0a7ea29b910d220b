package com.lorretec;

/**
 * Visits the nodes of a tree: head on the way down to a node, tail on the way back up, each with
 * the node's depth under the root.
 */
public interface NodeVisitor {

    void head(HtmlNode node, int depth);

    void tail(HtmlNode node, int depth);
}
