package com.lorretec;

/**
 * The local control server; instanceCount counts the servers started.
 */
public class DialogHolder {
    public static int instanceCount;
}
