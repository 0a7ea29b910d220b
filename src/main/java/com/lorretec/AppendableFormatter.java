/*
 * An element node whose outer-HTML head and tail hooks both have empty bodies, so neither writes
 * anything to the given Appendable.
 */
package com.lorretec;

public class AppendableFormatter extends ElementNode {
    @Override
    public void outerHtmlHead(Appendable appendable, int i, HtmlDocument.OutputSettings settings) {
    }

    public AppendableFormatter(ElementTag tag, String str, AttributeList attributes) {
        super(tag, str, attributes);
    }

    @Override
    public void outerHtmlTail(Appendable appendable, int i, HtmlDocument.OutputSettings settings) {
    }
}
