package com.lorretec;

/**
 * An XML stream reader, the source that StreamEventReader turns into events.
 */
public interface XmlStreamReader {
}
