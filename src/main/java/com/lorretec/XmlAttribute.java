package com.lorretec;

/**
 * An attribute of a start element: its name, with the prefix it was written with, and its value.
 */
public class XmlAttribute extends XmlEvent {
    public final String value;

    public XmlAttribute(String prefix, String localName, String value) {
        super(10, new QName("", localName, prefix), null);
        this.value = value;
    }
}
