package com.lorretec;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An XML stream reader on the platform's pull parser. eventType is the StAX type of the position
 * it stands at, 7 before the first advance. Namespaces are resolved unless the property
 * javax.xml.stream.isNamespaceAware is false.
 */
public class XmlStreamReaderImpl implements XmlStreamReader {
    /** The StAX type for each pull parser token, in the parser's order. */
    public static final int[] EVENT_TYPES = {7, 8, 1, 2, 4, 12, 9, 6, 3, 5, 11};

    public final XmlPullParser parser;
    public int eventType = 7;

    public XmlStreamReaderImpl() {
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setInput(Reader reader) throws XmlWriterException {
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e) {
            throw new XmlWriterException(e);
        }
    }

    public void setProperties(PropertyStore properties) throws XmlWriterException {
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
                    !Boolean.FALSE.equals(properties.values.get("javax.xml.stream.isNamespaceAware")));
        } catch (XmlPullParserException e) {
            throw new XmlWriterException(e);
        }
    }

    public void advance() throws XmlWriterException {
        try {
            eventType = EVENT_TYPES[parser.nextToken()];
        } catch (XmlPullParserException | IOException e) {
            throw new XmlWriterException(e);
        }
    }
}
