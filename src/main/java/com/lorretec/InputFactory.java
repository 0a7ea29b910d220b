package com.lorretec;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.Source;

/**
 * Makes XML readers: event readers over a stream or a reader, and the stream readers under them.
 */
public abstract class InputFactory {

    public abstract RawIterator createXMLStreamReader(InputStream stream) throws XmlWriterException;

    public abstract RawIterator createXMLStreamReader(Reader reader) throws XmlWriterException;

    public abstract XmlStreamReader createStreamReader(InputStream in) throws XmlWriterException;

    public abstract XmlStreamReader createStreamReaderFromReader(Reader r) throws XmlWriterException;

    public abstract void setProperty(String name, Object o);

    public abstract XmlStreamReader createStreamReaderFromSource(Source source) throws XmlWriterException;
}
