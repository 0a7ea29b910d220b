package com.lorretec;

/**
 * Stores each constructor value as given; paramOrder keeps the caller's array reference, not a
 * copy.
 */
public abstract class ProtoDescriptor {
    public NibbleMap type;
    public int flags;
    public NibbleMap returnType;
    public int[] paramOrder;
    public String signature;

    public ProtoDescriptor(NibbleMap nibbleMap, int i, NibbleMap nibbleMap2, int[] iArr, String str) {
        this.type = nibbleMap;
        this.flags = i;
        this.returnType = nibbleMap2;
        this.paramOrder = iArr;
        this.signature = str;
    }
}
