package com.lorretec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed HTML tree: its parent and children, and its markup, written by a walk that
 * calls each node's head on the way down and its tail on the way up.
 */
public abstract class HtmlNode implements Cloneable {
    public HtmlNode parent;
    public List<HtmlNode> children = new ArrayList<>();

    public abstract String nodeName();

    public abstract void outerHtmlHead(Appendable appendable, int depth, HtmlDocument.OutputSettings out) throws IOException;

    public abstract void outerHtmlTail(Appendable appendable, int depth, HtmlDocument.OutputSettings out) throws IOException;

    /** The document at the root of this node's tree, or null when the tree has none. */
    public HtmlDocument ownerDocument() {
        HtmlNode root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root instanceof HtmlDocument ? (HtmlDocument) root : null;
    }

    public HtmlNode appendChild(HtmlNode child) {
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        child.parent = this;
        children.add(child);
        return this;
    }

    public void removeChild(HtmlNode child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public String outerHtml() {
        StringBuilder html = new StringBuilder();
        HtmlDocument document = ownerDocument();
        HtmlDocument.OutputSettings out = document != null ? document.outputSettings : new HtmlDocument.OutputSettings();
        Assertions2.traverse(new NodeVisitor() {
            @Override
            public void head(HtmlNode node, int depth) {
                try {
                    node.outerHtmlHead(html, depth, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void tail(HtmlNode node, int depth) {
                try {
                    node.outerHtmlTail(html, depth, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }, this);
        return html.toString();
    }

    /** A deep copy, without a parent. */
    public HtmlNode copyNode() {
        try {
            HtmlNode copy = (HtmlNode) super.clone();
            copy.parent = null;
            copy.children = new ArrayList<>();
            for (HtmlNode child : children) {
                copy.appendChild(child.copyNode());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
