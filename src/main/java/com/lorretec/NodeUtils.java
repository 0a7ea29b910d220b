package com.lorretec;

public final class NodeUtils {

    /**
     * Never returns null; a new DocumentParser is returned when there is no document or parser.
     */
    public static DocumentParser parser(HtmlNode node) {
        HtmlDocument document = node.ownerDocument();
        DocumentParser parser = null;
        if (document != null) {
            parser = document.parser;
        }
        if (parser != null) {
            return parser;
        }
        return new DocumentParser(new TreeBuilder());
    }
}
