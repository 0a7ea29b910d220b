package com.lorretec;

/**
 * Gathers the text of a node tree, as the tail of each node is passed on a walk.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** Text nodes give their text; the end of a line break or a block keeps the words apart. */
    public static void appendText(HtmlNode node, StringBuilder text) {
        if (node instanceof DataNode) {
            text.append(((DataNode) node).getData());
        } else if (node.nodeName().matches("br|p|div|li|td|tr|h\\d")) {
            text.append(' ');
        }
    }
}
