package com.lorretec;

/**
 * Handed to CharsetDetector by whoever waits for the result; the detector keeps its answer in
 * detectedCharset.
 */
public interface CharsetListener {
}
