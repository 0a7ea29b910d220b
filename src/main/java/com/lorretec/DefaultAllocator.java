/*
 * Builds one XmlEvent from wherever an XmlStreamReaderImpl's pull parser stands. Start elements
 * carry their name, attributes and the namespaces they declare; end elements carry only the name;
 * kinds 7 and 8 carry nothing; every other kind carries the parser's text. handle appends each
 * built event to the event reader's cache, so events queue in the order the parser reaches them.
 */
package com.lorretec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns the position of an XmlStreamReaderImpl into an XmlEvent, and hands each one to the event
 * reader's queue.
 */
public class DefaultAllocator implements EventAllocator {

    @Override
    public void handle(XmlStreamReader request, StreamEventReader reader) {
        reader.eventCache.add(createResult(request));
    }

    @Override
    public EventAllocator newInstance() {
        return new DefaultAllocator();
    }

    @Override
    public XmlEvent createResult(XmlStreamReader request) {
        // The cast needs the implementation, since only it exposes the pull parser and its current
        // event type; any other reader fails here.
        XmlStreamReaderImpl reader = (XmlStreamReaderImpl) request;
        XmlPullParser parser = reader.parser;
        switch (reader.eventType) {
            case 1: {
                XmlEvent event = new XmlEvent(1, name(parser), null);
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    event.attributes.add(new XmlAttribute(parser.getAttributePrefix(i), parser.getAttributeName(i),
                            parser.getAttributeValue(i)));
                }
                try {
                    // the declarations made on this element
                    int depth = parser.getDepth();
                    // Namespace counts are cumulative by depth, so counts of 2 at depth 1 and 3 at
                    // depth 2 give index 2 only.
                    for (int i = parser.getNamespaceCount(depth - 1); i < parser.getNamespaceCount(depth); i++) {
                        String prefix = parser.getNamespacePrefix(i);
                        String uri = parser.getNamespaceUri(i);
                        event.namespaces.add(prefix == null ? new NamespaceDeclaration(uri) : new NamespaceDeclaration(prefix, uri));
                    }
                } catch (XmlPullParserException e) {
                    // only for a depth the parser has not reached
                    throw new IllegalStateException(e);
                }
                return event;
            }
            case 2:
                return new XmlEvent(2, name(parser), null);
            case 7:
            case 8:
                return new XmlEvent(reader.eventType, null, null);
            default:
                return new XmlEvent(reader.eventType, null, parser.getText());
        }
    }

    static QName name(XmlPullParser parser) {
        // The namespace, local name and prefix all come from the parser's current element.
        return new QName(parser.getNamespace(), parser.getName(), parser.getPrefix());
    }
}
