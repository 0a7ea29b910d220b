package com.lorretec;

/**
 * What a repository's socket is opened for.
 */
public interface SocketRequest {
}
