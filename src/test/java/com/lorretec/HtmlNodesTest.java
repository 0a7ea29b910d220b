/*
 * Builds small node trees by hand and checks how they render to HTML and how ReachabilityUtils
 * answers selectors over them. It also checks child removal on an observed form and attribute
 * trimming. Last, it checks the DTD declarations: how they are written, and how their item classes
 * compare.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class HtmlNodesTest {

    @Test
    public void treeRendersAndAnswersQueries() {
        HtmlDocument document = new HtmlDocument("http://tv.local/");
        ElementNode list = new ElementNode(new ElementTag("ul"), "", new AttributeList().put("id", "vod"));
        ElementNode first = new ElementNode(new ElementTag("li"), "", new AttributeList().put("class", "item new"));
        ElementNode second = new ElementNode(new ElementTag("li"), "", new AttributeList().put("data-id", "7"));
        AppendableFormatter plain = new AppendableFormatter(new ElementTag("span"), "", null);
        plain.appendChild(new DataNode("if (a < b && c) {}"));
        // appendChild returns the node it was called on, which nests plain in first and places
        // first and second under list.
        document.appendChild(list.appendChild(first.appendChild(plain)).appendChild(second));
        // plain's span tag does not appear; only its data shows, unescaped, inside first.
        assertEquals("<ul id=\"vod\"><li class=\"item new\">if (a < b && c) {}</li><li data-id=\"7\"></li></ul>",
                list.outerHtml());

        // The comma joins two selectors; first is reached from both roots but listed once, before
        // second.
        assertEquals(Arrays.asList(first, second), ReachabilityUtils.collectReachable("li.new, [data-id=7]", Arrays.asList(list, first)));
        assertEquals(Collections.singletonList(list), ReachabilityUtils.collectReachable("#vod", Collections.singletonList(document)));
        try {
            // A combinator with nothing after it cannot be read, so the call throws.
            ReachabilityUtils.collectReachable("li >", Collections.singletonList(list));
            throw new AssertionError("a query it cannot read");
        } catch (ReachabilityUtils.ReachabilityException expected) {
            // rejected
        }

        ObservableNode form = new ObservableNode(new ElementTag("form"), "", null);
        ElementNode input = new ElementNode(new ElementTag("input"), "", new AttributeList().put("NAME", " Key "));
        form.appendChild(input);
        form.observedNodes.add(input);
        form.removeChild(input);
        // Removing the child also drops it from observedNodes.
        assertTrue(form.observedNodes.isEmpty() && form.children.isEmpty());
        TrimOptions.DEFAULT.trimStrings(input.attributes);
        // Trimming with DEFAULT keeps the spaces, and the key stored as NAME reads back as name;
        // trimString alone trims and lowercases.
        assertEquals(" Key ", input.attributes.get("name"));
        assertEquals("key", TrimOptions.trimString(" Key "));
    }

    @Test
    public void dtdDeclarationsWriteAndCompare() throws Exception {
        StringWriter out = new StringWriter();
        new DocumentTypeNode("video", "-//TV//Video 1.0//EN", "video.dtd").writeTo(out);
        new DocumentTypeNode("playlist").writeTo(out);
        // Three arguments write a NOTATION with public and system ids; a name alone writes a bare
        // DOCTYPE.
        assertEquals("<!NOTATION video PUBLIC \"-//TV//Video 1.0//EN\" \"video.dtd\"><!DOCTYPE playlist>", out.toString());

        NamedItem title = new NamedItem("title");
        NamedItem optional = new NamedItem("title");
        optional.settings = Cardinality.OPTIONAL;
        assertEquals(new NamedItem("title"), title);
        // NamedItem equality depends on settings as well as on the name.
        assertNotEquals(optional, title);
        SettingsEntry movie = new SettingsEntry("movie");
        movie.parent = title;
        SettingsEntry same = new SettingsEntry("movie");
        same.parent = new NamedItem("title");
        // Parents compare by value and properties count too, so adding one property breaks the
        // equality.
        assertEquals(same, movie);
        same.properties.put("year", "CDATA");
        assertNotEquals(same, movie);
        assertNotEquals(new ComparableBean(), new TypedEqualityItem());
        assertEquals(1, new HashSet<>(Arrays.asList(new CompositeKey("id"), new CompositeKey("id"))).size());
    }
}
