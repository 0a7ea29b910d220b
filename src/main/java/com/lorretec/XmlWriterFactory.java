package com.lorretec;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Defines a factory for creating {@link XmlWriter} writers.
 *
 */
public abstract class XmlWriterFactory {

    /**
     * Sets a property of this factory.
     *
     * @param name  the name of the property
     * @param value the property value
     */
    public abstract void putProperty(String name, Object value);

    /**
     * Requests a property value.
     *
     * @param name the name of the requested property
     * @return the current value of the requested property
     */
    public abstract Object readProperty(String name);


    /**
     * Creates a writer with the specified stream as output
     *
     * @param os the stream into which the new writer will output
     *           its results
     * @return the newly created writer
     */
    public abstract XmlWriter newWriter(
            OutputStream os);

    /**
     * Creates a writer with the specified writer as output.
     *
     * @param writer the writer into which the new writer
     *               will output its results
     * @return the newly created writer
     */
    public abstract XmlWriter newWriter(
            Writer writer);
}
