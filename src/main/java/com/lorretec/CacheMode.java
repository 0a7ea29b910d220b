package com.lorretec;

/**
 * How a request uses the stored answer of an earlier one (CacheStore).
 */
public enum CacheMode {
    /** Only the network; nothing is stored. */
    NO_CACHE,
    /** The network, and the stored answer when it fails. */
    REQUEST_FAILED_READ_CACHE,
    /** The stored answer while it is fresh, else the network. */
    IF_NONE_CACHE_REQUEST
}
