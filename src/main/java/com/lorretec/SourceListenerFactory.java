/*
 * Supplies a fresh SourceSelectListener on each invoke; its shared INSTANCE is what SourceSelector
 * hands to LazyFactory for its listener.
 */
package com.lorretec;

public final class SourceListenerFactory extends LambdaBase<SourceSelector.SourceSelectListener>
        implements Function0<SourceSelector.SourceSelectListener> {

    public static final SourceListenerFactory INSTANCE = new SourceListenerFactory();

    public SourceListenerFactory() {
        super(0);
    }

    @Override
    public final SourceSelector.SourceSelectListener invoke() {
        return new SourceSelector.SourceSelectListener();
    }
}
