package com.lorretec;

import java.util.Iterator;

/** Named string fields plus a body, read by key (a handshake's header fields and content). */
public interface ValueSink {
    Iterator keyIterator();

    byte[] getData();

    boolean hasKey(String key);

    String getString(String key);
}
