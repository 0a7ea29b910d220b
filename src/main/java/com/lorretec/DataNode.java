/*
 * A node that holds raw text and writes it unchanged as its whole HTML: the opening pass appends
 * the text and the closing pass appends nothing, so no tags or escaping surround it.
 */
package com.lorretec;

import java.io.IOException;

public class DataNode extends HtmlNode {
    /** Script or style content, written out as it is. */
    public String value;

    public String getData() {
        return value;
    }

    @Override
    public String nodeName() {
        return "#data";
    }

    @Override
    public void outerHtmlHead(Appendable appendable, int depth, HtmlDocument.OutputSettings out) throws IOException {
        // If value is null, the Appendable contract appends the four characters "null".
        appendable.append(getData());
    }

    @Override
    public void outerHtmlTail(Appendable appendable, int depth, HtmlDocument.OutputSettings out) {
    }

    @Override
    public Object clone() {
        return (DataNode) super.copyNode();
    }

    @Override
    public String toString() {
        return outerHtml();
    }

    public DataNode(String data) {
        this.value = data;
    }

    @Override
    public HtmlNode copyNode() {
        return (DataNode) super.copyNode();
    }
}
