/*
 * Checked exception for parse failures; its localized message is the exact error text it was built
 * with.
 */
package com.lorretec;

public class ParsingException extends Exception {
    private static final long serialVersionUID = 6798827566637277804L;
    private final String parsingError;

    public ParsingException(String error) {
        super(error);
        this.parsingError = error;
    }

    @Override
    public String getLocalizedMessage() {
        return parsingError;
    }
}
