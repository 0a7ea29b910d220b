package com.lorretec;

/**
 * Stores each constructor value as given; charLenTable keeps the caller's array reference, not a
 * copy.
 */
public abstract class ProtoDescriptor {
    public NibbleMap classTable;
    public int classFactor;
    public NibbleMap stateTable;
    public int[] charLenTable;
    public String charsetName;

    public ProtoDescriptor(NibbleMap classTable, int classFactor, NibbleMap stateTable, int[] charLenTable, String charsetName) {
        this.classTable = classTable;
        this.classFactor = classFactor;
        this.stateTable = stateTable;
        this.charLenTable = charLenTable;
        this.charsetName = charsetName;
    }
}
