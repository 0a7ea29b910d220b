/*
 * Turns HTML text into the app's own node tree. parse hands each top-level jsoup node to add,
 * which walks depth-first and keeps document order. Text and script data become DataNode, and
 * elements become ElementNode with their attributes copied. Comments, doctypes and any other jsoup
 * node kind match no branch and are dropped.
 */
package com.lorretec;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Reads HTML text into the app's node tree: jsoup parses the markup, and the tree is built again of
 * ElementNode, with text and script content as DataNode.
 */
public final class HtmlParser {
    private HtmlParser() {
    }

    public static HtmlDocument parse(String html) {
        HtmlDocument document = new HtmlDocument("");
        for (Node child : Jsoup.parse(html).childNodes()) {
            add(document, child);
        }
        return document;
    }

    /**
     * Appends one converted node under parent. For an element, the new ElementNode is appended
     * before its children are added to it recursively, so each subtree is built in place under its
     * parent.
     */
    static void add(HtmlNode parent, Node node) {
        if (node instanceof TextNode) {
            parent.appendChild(new DataNode(((TextNode) node).getWholeText()));
        } else if (node instanceof org.jsoup.nodes.DataNode) {
            parent.appendChild(new DataNode(((org.jsoup.nodes.DataNode) node).getWholeData()));
        } else if (node instanceof Element) {
            AttributeList attributes = new AttributeList();
            for (Attribute attribute : node.attributes()) {
                attributes.put(attribute.getKey(), attribute.getValue());
            }
            ElementNode element = new ElementNode(new ElementTag(((Element) node).tagName()), "", attributes);
            parent.appendChild(element);
            for (Node child : node.childNodes()) {
                add(element, child);
            }
        }
    }
}
