/*
 * Declares an empty interface, so implementing it adds no behavior.
 */
package com.lorretec;

public interface Marker2 {
}
