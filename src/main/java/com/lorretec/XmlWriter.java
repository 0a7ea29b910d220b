package com.lorretec;

/**
 * The type of the XML writers that XmlWriterFactory makes.
 */
public interface XmlWriter {
}
