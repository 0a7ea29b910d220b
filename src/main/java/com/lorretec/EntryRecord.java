package com.lorretec;

/**
 * An entry that a repository builds from its parts.
 */
public interface EntryRecord {
}
