package com.lorretec;

/**
 * A result that a repository hands back.
 */
public interface ResultRecord {
}
