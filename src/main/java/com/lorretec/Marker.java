package com.lorretec;

/**
 * Declares no methods, so implementing it adds only the Marker type.
 */
public interface Marker {
}
