package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/**
 * One event of the XML reader, typed as in StAX: 1 and 2 start and end an element, 3 is a
 * processing instruction, 4 characters, 5 a comment, 6 white space, 7 and 8 start and end the
 * document, 10 an attribute. Element events carry their name, a start element its attributes and
 * the namespaces it declares, the others their text.
 */
public class XmlEvent {
    public final int eventType;
    public final QName name;
    public final String text;
    public final List<XmlAttribute> attributes = new ArrayList<>();
    public final List<NamespaceDeclaration> namespaces = new ArrayList<>();

    public XmlEvent(int eventType, QName name, String text) {
        this.eventType = eventType;
        this.name = name;
        this.text = text;
    }
}
