package com.lorretec;

import java.io.IOException;

/**
 * An HTML element: its tag and attributes, written as a start tag, its children and an end tag.
 */
public class ElementNode extends SourceOwner {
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
    public void outerHtmlHead(Appendable appendable, int depth, SourceContainer.OutputSettings out) throws IOException {
        appendable.append('<').append(tag.name);
        for (int i = 0; i < attributes.size; i++) {
            appendable.append(' ').append(attributes.keys[i]).append("=\"")
                    .append(attributes.vals[i].replace("&", "&amp;").replace("\"", "&quot;")).append('"');
        }
        appendable.append('>');
    }

    @Override
    public void outerHtmlTail(Appendable appendable, int depth, SourceContainer.OutputSettings out) throws IOException {
        appendable.append("</").append(tag.name).append('>');
    }

    public ElementNode cloneElement() {
        ElementNode copy = (ElementNode) copyNode();
        copy.attributes = attributes.clone();
        return copy;
    }
}
