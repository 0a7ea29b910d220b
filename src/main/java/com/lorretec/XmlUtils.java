package com.lorretec;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/** Reads the fields of parsed XML, such as DIDL-Lite media metadata. */
public final class XmlUtils {
    /** The text of the first element with that qualified name ("dc:title"), or null. */
    public static String getTagValue(Document document, String tagName) {
        NodeList nodes = document.getElementsByTagName(tagName);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
