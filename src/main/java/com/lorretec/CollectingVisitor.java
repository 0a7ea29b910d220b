package com.lorretec;

/**
 * Collects the elements under a root that a compiled query matches, in document order.
 */
public class CollectingVisitor implements NodeVisitor {
    public final ElementNode root;
    public final ElementList targets;
    public final QueryMatcher matcher;

    public CollectingVisitor(ElementNode root, ElementList targets, QueryMatcher matcher) {
        this.root = root;
        this.targets = targets;
        this.matcher = matcher;
    }

    @Override
    public void head(HtmlNode node, int depth) {
        if (node instanceof ElementNode && matcher.matches(root, (ElementNode) node)) {
            targets.add((ElementNode) node);
        }
    }

    @Override
    public void tail(HtmlNode node, int depth) {
    }
}
