package com.lorretec;

/**
 * Collects the elements under a root that a compiled query matches, in document order.
 */
public class CollectingVisitor implements ItemEventListener {
    public final ElementNode root;
    public final ElementList targets;
    public final QueryMatcher matcher;

    public CollectingVisitor(ElementNode root, ElementList targets, QueryMatcher matcher) {
        this.root = root;
        this.targets = targets;
        this.matcher = matcher;
    }

    @Override
    public void onItemSelected(SourceOwner owner, int position) {
        if (owner instanceof ElementNode && matcher.matches(root, (ElementNode) owner)) {
            targets.add((ElementNode) owner);
        }
    }

    @Override
    public void onItemChanged(SourceOwner owner, int position) {
    }
}
