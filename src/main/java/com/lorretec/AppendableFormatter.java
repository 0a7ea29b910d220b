package com.lorretec;

/**
 * Content node that adds no head or tail output when appended.
 */
public class AppendableFormatter extends ContentNode {
    @Override
    public void appendHead(Appendable appendable, int i, SourceContainer.Settings settings) {
    }

    public AppendableFormatter(NodeTag tag, String str, NodeAttributes attributes) {
        super(tag, str, attributes);
    }

    @Override
    public void appendTail(Appendable appendable, int i, SourceContainer.Settings settings) {
    }
}
