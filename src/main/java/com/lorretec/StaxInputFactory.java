/*
 * Builds StAX-style readers over byte streams, character readers or SAX sources, each given the
 * factory's property store. Event readers are made in two steps: a low-level XmlStreamReader
 * first, then a StreamEventReader around it with an allocator picked from the same properties.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;

public class StaxInputFactory extends InputFactory {
    /**
     * Holds settings from setProperty; each reader built here receives this store, and the
     * allocator lookup reads it too.
     */
    public PropertyStore properties = new PropertyStore();

    @Override
    public RawIterator createXMLStreamReader(InputStream stream) throws XmlWriterException {
        // Byte input goes through createStreamReader, so its I/O errors arrive as
        // XmlWriterException.
        return createStreamReaderWithAllocator(createStreamReader(stream));
    }

    @Override
    public RawIterator createXMLStreamReader(Reader reader) throws XmlWriterException {
        return createStreamReaderWithAllocator(createStreamReaderFromReader(reader));
    }

    @Override
    public XmlStreamReader createStreamReader(InputStream in) throws XmlWriterException {
        XmlStreamReaderImpl reader = new XmlStreamReaderImpl();
        try {
            ByteInput input = new ByteInput(in);
            // Initialization runs before the reader is given the input, and an IOException from
            // building or initializing it is rethrown as XmlWriterException.
            if ((Object) input instanceof ByteInput.Initializer) {
                ((ByteInput.Initializer) (Object) input).initialize();
            }
            reader.setInput(input);
        } catch (IOException e) {
            throw new XmlWriterException(e);
        }
        reader.setProperties(this.properties);
        return reader;
    }

    @Override
    public XmlStreamReader createStreamReaderFromReader(Reader r) throws XmlWriterException {
        XmlStreamReaderImpl reader = new XmlStreamReaderImpl();
        // No I/O happens here, so unlike the stream path there is nothing to wrap.
        reader.setInput(r);
        reader.setProperties(this.properties);
        return reader;
    }

    @Override
    public void setProperty(String name, Object o) {
        this.properties.put(name, o);
    }

    @Override
    public XmlStreamReader createStreamReaderFromSource(Source source) throws XmlWriterException {
        if (source instanceof SAXSource) {
            InputSource inp = ((SAXSource) source).getInputSource();
            if (inp != null) {
                inp.getSystemId();
                Reader r = inp.getCharacterStream();
                // A character stream wins over a byte stream when the InputSource exposes both.
                if (r != null) {
                    return createStreamReaderFromReader(r);
                }
                InputStream ins = inp.getByteStream();
                if (ins != null) {
                    return createStreamReader(ins);
                }
            }
            // Reached when the InputSource is null or exposes neither stream.
            throw new XmlWriterException("Can only create STaX reader for a SAXSource if Reader or InputStream exposed via getSource(); can not use -- not implemented.");
        } else if (source instanceof DOMSource) {
            throw new UnsupportedOperationException("XMLInputFactory.createXMLStreamReader(" + source.getClass().getName() + ") not yet implemented");
        } else {
            throw new UnsupportedOperationException("XMLInputFactory.createXMLStreamReader(" + source.getClass().getName() + ") not yet implemented");
        }
    }

    /**
     * If "javax.xml.stream.allocator" is set, it must be a EventAllocator, and each call gets a fresh
     * instance from it. Otherwise a new DefaultAllocator is used.
     */
    public RawIterator createStreamReaderWithAllocator(XmlStreamReader in) throws XmlWriterException {
        // A value that is not an EventAllocator makes this throw ClassCastException when the
        // reader is created.
        return this.properties.values.get("javax.xml.stream.allocator") == null ? new StreamEventReader(in, new DefaultAllocator()) : new StreamEventReader(in, ((EventAllocator) this.properties.values.get("javax.xml.stream.allocator")).newInstance());
    }
}
