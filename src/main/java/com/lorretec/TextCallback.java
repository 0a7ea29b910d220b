package com.lorretec;

/**
 * Callback that receives a single piece of text through onText.
 */
public interface TextCallback extends StringSink, ServerHandshake {
    void onText(String text);
}
