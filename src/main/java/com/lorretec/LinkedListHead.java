package com.lorretec;

/**
 * The head of a handler list, which is never taken out of it.
 */
public class LinkedListHead extends LinkedListNode
{
    @Override
    public boolean isRemoved()
    {
        return false;
    }
}
