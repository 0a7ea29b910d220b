package com.lorretec;

/**
 * A stream of data that a repository opens for a request.
 */
public interface DataStream {
}
