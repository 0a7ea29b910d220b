/*
 * An element node with a second list, observedNodes. A child removed from the node is also dropped
 * from that list, and clones are returned as ObservableNode.
 */
package com.lorretec;

public class ObservableNode extends ElementNode {

    public final ElementList observedNodes = new ElementList();

    public ObservableNode(ElementTag tag, String baseUri, AttributeList attributes) {
        super(tag, baseUri, attributes);
    }

    @Override
    public void removeChild(HtmlNode child) {
        super.removeChild(child);
        observedNodes.remove(child);
    }

    @Override
    public ObservableNode cloneElement() {
        return (ObservableNode) super.cloneElement();
    }

    @Override
    public Object clone() {
        return cloneElement();
    }

}
