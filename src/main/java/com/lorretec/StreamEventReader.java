package com.lorretec;

import java.util.NoSuchElementException;

public class StreamEventReader implements RawIterator {
    /**
     * cache events created by the allocator
     */
    public RingQueue eventCache = new RingQueue();
    /**
     * Flag specifying if there are any more XML events in this stream.
     */
    public boolean hasNextEvent = true;

    /**
     * true once the end of the document has been handled
     */
    public boolean ended = false;
    /**
     * The underlying reader from which events are read.
     */
    public XmlStreamReader reader;
    /**
     * The event allocator that will be used to allocate events for this reader.
     */
    public EventAllocator allocator;

    /**
     * Construct a StreamEventReader reading from the given stream reader,
     * using the specified event allocator.
     *
     * @param reader The stream reader
     * @param allocator The stream event allocator
     * @throws IllegalArgumentException if the reader or allocator parameters are null
     */
    public StreamEventReader(XmlStreamReader reader, EventAllocator allocator)
            throws XmlWriterException {
        if (reader == null) {
            throw new IllegalArgumentException("XMLStreamReader may not be null");
        }
        if (allocator == null) {
            throw new IllegalArgumentException(
                    "XMLEventAllocator may not be null");
        }

        this.reader = reader;
        this.hasNextEvent = true;
        this.allocator = allocator;

        // Assumes the reader is an XmlStreamReaderImpl; any other XmlStreamReader fails the cast.
        XmlStreamReaderImpl streamReader = (XmlStreamReaderImpl) reader;
        // 7: start of document
        if (streamReader.eventType == 7) {
            // The start-of-document event is cached here, so the first nextEvent call returns it
            // without fetching.
            final XmlEvent xmlEvent = allocator.createResult(reader);
            streamReader.advance();
            eventCache.add(xmlEvent);
        }
    }

    /**
     * Get the next XMLEvent
     * @return the next XMLEvent
     */
    public XmlEvent nextEvent() throws XmlWriterException {
        if (eventCache.isEmpty()) {
            boolean canFetchEvent = false;
            if (!ended) {
                // The cache is checked afterwards, so events from handle are expected to be queued
                // on this reader.
                allocator.handle(reader, this);
                XmlStreamReaderImpl streamReader = (XmlStreamReaderImpl) reader;
                // 8: end of document
                if (streamReader.eventType != 8) {
                    streamReader.advance();
                }
                // At end of document handle runs once more to emit it, and ended stops every later
                // fetch.
                if (((XmlStreamReaderImpl) reader).eventType == 8) {
                    allocator.handle(reader, this);
                    ended = true;
                }
                canFetchEvent = !eventCache.isEmpty();
            }

            // An empty cache after a fetch, or once ended, means the stream is exhausted.
            if (!canFetchEvent) {
                throw new NoSuchElementException("Attempt to call nextEvent() on a stream with no more elements");
            }
        }
        // take the head of the ring buffer
        RingQueue queue = eventCache;
        Object event = null;
        // Index wrapping by mask needs a power-of-two capacity: with 8 slots (mask 7), head 7
        // wraps to 0. Clearing the slot drops the queue's reference.
        if (queue.size != 0) {
            queue.size--;
            Object[] elements = queue.elements;
            int head = queue.head;
            event = elements[head];
            elements[head] = null;
            queue.head = queue.mask & (head + 1);
        }
        return (XmlEvent) event;
    }

    @Override
    public boolean hasNext() {
        boolean hasNext = true;
            // Once the reader sits at end of document with an empty cache, this stays false for
            // good.
            if (hasNextEvent) {
                if (!eventCache.isEmpty()) {
                    return true;
                }
                int nextTagState = ((XmlStreamReaderImpl) reader).eventType;
                if (nextTagState == 8) {
                    hasNextEvent = false;
                    hasNext = false;
                }
            } else {
                hasNext = false;
            }
        return hasNext;
    }

    /**
     * Returns the next event, or null if it could not be read.
     * @return Object which should be an XMLEvent
     */
    @Override
    public Object next() {
        // Read failures become null; an exhausted stream still throws NoSuchElementException.
        try {
            return nextEvent();
        } catch (XmlWriterException e) {
            return null;
        }
    }

    /**
     * This operation is not supported.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
