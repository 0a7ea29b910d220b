/*
 * Concatenates the text of items with a fixed separator between neighbours, never before the first
 * item or after the last. Both join and the Iterable overload go through the Iterator-based
 * appendTo, which turns each part into text with toCharSequence.
 */
package com.lorretec;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import javax.annotation.CheckForNull;

public class Joiner {
    public final String separator;

    public static Joiner on(char separator) {
        return new Joiner(String.valueOf(separator));
    }

    public Joiner(String separator) {
        this.separator = separator;
        // The check runs after the assignment, but a null separator still throws before the object
        // can be used.
        Objects.requireNonNull(separator);
    }

    /**
     * Copies only the separator; the marker argument is not read.
     */
    public Joiner(Joiner prototype, JoinerMarker marker) {
        this.separator = prototype.separator;
    }

    @CanIgnoreReturnValue
    public final StringBuilder appendTo(StringBuilder builder, Iterable<? extends Object> parts) {
        appendTo(builder, parts.iterator());
        return builder;
    }

    @CanIgnoreReturnValue
    public final StringBuilder appendTo(StringBuilder builder, Iterator<? extends Object> parts) {
        try {
            Objects.requireNonNull(builder);
            // The first part is written bare and each later part gets the separator in front:
            // parts a, b, c with ',' give a,b,c, and no parts append nothing.
            if (parts.hasNext()) {
                ((Appendable) builder).append(toCharSequence(parts.next()));
                while (parts.hasNext()) {
                    ((Appendable) builder).append(this.separator);
                    ((Appendable) builder).append(toCharSequence(parts.next()));
                }
            }
            return builder;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public final String join(Iterable<? extends Object> parts) {
        Iterator<? extends Object> iter = parts.iterator();
        StringBuilder builder = new StringBuilder();
        appendTo(builder, iter);
        return builder.toString();
    }

    public CharSequence toCharSequence(@CheckForNull Object part) {
        // A null part throws NullPointerException, and any earlier parts stay appended to the
        // builder.
        Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
