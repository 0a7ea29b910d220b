package com.lorretec;

/**
 * A database that a repository opens by name.
 */
public interface DatabaseHandle {
}
