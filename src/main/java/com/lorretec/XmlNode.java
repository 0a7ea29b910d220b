package com.lorretec;

import java.io.IOException;
import java.io.Writer;

/**
 * A declaration of a document type definition, with its DOM node type, that writes itself out as
 * markup.
 */
public abstract class XmlNode {
    public int nodeType;

    public XmlNode() {
    }

    public XmlNode(int nodeType) {
        this.nodeType = nodeType;
    }

    public abstract void writeTo(Writer writer) throws IOException;
}
