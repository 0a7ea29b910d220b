package com.lorretec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed HTML tree: its parent and children, and its markup, written by a walk that
 * calls each node's head on the way down and its tail on the way up.
 */
public abstract class SourceOwner implements Cloneable {
    public SourceOwner parent;
    public List<SourceOwner> children = new ArrayList<>();

    public abstract String nodeName();

    public abstract void outerHtmlHead(Appendable appendable, int depth, SourceContainer.OutputSettings out) throws IOException;

    public abstract void outerHtmlTail(Appendable appendable, int depth, SourceContainer.OutputSettings out) throws IOException;

    /** The document at the root of this node's tree, or null when the tree has none. */
    public SourceContainer getSourceContainer() {
        SourceOwner root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root instanceof SourceContainer ? (SourceContainer) root : null;
    }

    public SourceOwner appendChild(SourceOwner child) {
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        child.parent = this;
        children.add(child);
        return this;
    }

    public void removeChild(SourceOwner child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public String outerHtml() {
        StringBuilder html = new StringBuilder();
        SourceContainer document = getSourceContainer();
        SourceContainer.OutputSettings out = document != null ? document.outputSettings : new SourceContainer.OutputSettings();
        Assertions2.traverse(new ItemEventListener() {
            @Override
            public void onItemSelected(SourceOwner owner, int position) {
                try {
                    owner.outerHtmlHead(html, position, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void onItemChanged(SourceOwner owner, int position) {
                try {
                    owner.outerHtmlTail(html, position, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }, this);
        return html.toString();
    }

    /** A deep copy, without a parent. */
    public SourceOwner copyNode() {
        try {
            SourceOwner copy = (SourceOwner) super.clone();
            copy.parent = null;
            copy.children = new ArrayList<>();
            for (SourceOwner child : children) {
                copy.appendChild(child.copyNode());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
