/*
 * Joiner that writes nullText for null parts and hands every other part to the wrapped joiner. Its
 * remaining settings come from prototype through the superclass constructor.
 */
package com.lorretec;

import javax.annotation.CheckForNull;

public class NullStringJoiner extends Joiner {

    public final Joiner joiner;
    public final String nullText;

    public NullStringJoiner(Joiner joiner, Joiner prototype, String nullText) {
        super(prototype, null);
        this.joiner = joiner;
        this.nullText = nullText;
    }

    @Override
    public CharSequence toCharSequence(@CheckForNull Object part) {
        return part == null ? nullText : this.joiner.toCharSequence(part);
    }
}
