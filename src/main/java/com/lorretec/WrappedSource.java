package com.lorretec;

public class WrappedSource extends BaseSource2 {

    public WrappedSource(AnimationState connectedService) {
        super(connectedService);
    }

    @Override
    public int getType() {
        // Always reports kind 4, whatever connected service is wrapped.
        return 4;
    }

}
