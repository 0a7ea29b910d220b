package com.lorretec;

/**
 * ValueSink variant that receives a string value under a string key.
 */
public interface StringSink extends ValueSink {
    void put(String key, String value);
}
