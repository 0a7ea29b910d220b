package com.lorretec;

/**
 * A parsed HTML document: the root of its tree, with the parser that made it and the settings for
 * writing it out.
 */
public class HtmlDocument extends ElementNode {
    /** How markup is written; this writer has no options yet. */
    public static class OutputSettings {
    }

    public DocumentParser parser;
    public OutputSettings outputSettings = new OutputSettings();

    public HtmlDocument(String baseUri) {
        super(new ElementTag("#root"), baseUri, new AttributeList());
    }

    @Override
    public String nodeName() {
        return "#document";
    }

    @Override
    public void outerHtmlHead(Appendable appendable, int depth, OutputSettings out) {
    }

    @Override
    public void outerHtmlTail(Appendable appendable, int depth, OutputSettings out) {
    }
}
