package com.lorretec;

import javax.annotation.CheckForNull;

public class NullStringJoiner extends mj {

    public final mj joiner;
    public final String nullText;

    public NullStringJoiner(mj joiner, mj prototype, String nullText) {
        super(prototype, null);
        this.joiner = joiner;
        this.nullText = nullText;
    }

    @Override
    public CharSequence toCharSequence(@CheckForNull Object part) {
        // Null parts become nullText; other parts use the wrapped joiner's conversion, not this
        // one's.
        return part == null ? nullText : this.joiner.toCharSequence(part);
    }
}
