package com.lorretec;

/**
 * A failure of the XML writer or reader: a call out of order, a write that failed, input that is
 * not well-formed.
 */
public class XmlWriterException extends Exception {

    public XmlWriterException(String message) {
        super(message);
    }

    public XmlWriterException(Throwable cause) {
        super(cause);
    }
}
