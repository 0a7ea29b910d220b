package com.lorretec;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTML element: its tag and attributes, written as a start tag, its children and an end tag.
 */
public class ElementNode extends HtmlNode {
    public final ElementTag tag;
    public final String baseUri;
    public AttributeList attributes;

    public ElementNode(ElementTag tag, String baseUri, AttributeList attributes) {
        this.tag = tag;
        this.baseUri = baseUri;
        this.attributes = attributes == null ? new AttributeList() : attributes;
    }

    @Override
    public String nodeName() {
        return tag.name;
    }

    @Override
    public void outerHtmlHead(Appendable appendable, int depth, HtmlDocument.OutputSettings out) throws IOException {
        appendable.append('<').append(tag.name);
        for (int i = 0; i < attributes.size; i++) {
            appendable.append(' ').append(attributes.keys[i]).append("=\"")
                    .append(attributes.vals[i].replace("&", "&amp;").replace("\"", "&quot;")).append('"');
        }
        appendable.append('>');
    }

    @Override
    public void outerHtmlTail(Appendable appendable, int depth, HtmlDocument.OutputSettings out) throws IOException {
        appendable.append("</").append(tag.name).append('>');
    }

    public ElementNode cloneElement() {
        ElementNode copy = (ElementNode) copyNode();
        copy.attributes = attributes.clone();
        return copy;
    }

    /**
     * The elements under this one that a query reaches: each selector, separated by spaces, steps
     * down the tree, and ":eq(n)" keeps the nth element of a step (counted from the end when n < 0).
     */
    public ElementList select(String query) {
        ElementList current = new ElementList();
        current.add(this);
        for (String step : query.trim().replaceAll("\\s*,\\s*", ",").split("\\s+")) {
            Matcher eq = Pattern.compile(":eq\\((-?\\d+)\\)$").matcher(step);
            QueryMatcher matcher = QueryCompiler.compile(eq.find() ? step.substring(0, eq.start()) : step);
            ElementList found = new ElementList();
            for (ElementNode root : current) {
                for (HtmlNode child : root.children) {
                    Assertions2.traverse(new CollectingVisitor(root, found, matcher), child);
                }
            }
            current = new ElementList();
            current.addAll(new LinkedHashSet<>(found));
            if (eq.find(0)) {
                int n = Integer.parseInt(eq.group(1));
                ElementNode kept = n < 0 ? (current.size() + n >= 0 ? current.get(current.size() + n) : null) : (n < current.size() ? current.get(n) : null);
                current.clear();
                if (kept != null) {
                    current.add(kept);
                }
            }
        }
        return current;
    }

    /** The first element that the query reaches, or null. */
    public ElementNode selectFirst(String query) {
        ElementList found = select(query);
        return found.isEmpty() ? null : found.get(0);
    }

    public String attr(String name) {
        return attributes.get(name);
    }

    /** The text under this element, its runs of white space made one space. */
    public String text() {
        StringBuilder text = new StringBuilder();
        Assertions2.traverse(new TaggedDelegate(text, 0), this);
        return text.toString().replaceAll("\\s+", " ").trim();
    }
}
