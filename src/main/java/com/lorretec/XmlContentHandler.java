package com.lorretec;

/**
 * The type of the XML writers that JsonWriterFactory makes.
 */
public interface XmlContentHandler {
}
