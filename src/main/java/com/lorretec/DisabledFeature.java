package com.lorretec;

/**
 * Feature that always reports itself disabled.
 */
public class DisabledFeature extends Feature
{
    @Override
    public boolean isEnabled()
    {
        return false;
    }
}
