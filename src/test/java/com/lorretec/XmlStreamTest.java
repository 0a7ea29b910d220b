/*
 * Checks XmlStreamWriter and the StaxInputFactory reader against each other. A document with two
 * namespaces, escaped attribute values and an unprefixed element is written, then parsed back from
 * GBK bytes into events. The events' names, namespace declarations and attribute values must match
 * what was written. Smaller tests cover repairing a prefix reused for another URI and the errors
 * for an attribute with no open element and for a malformed QName string.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XmlStreamTest {

    @Test
    public void writesNamespacesAndReadsThemBackAsEvents() throws Exception {
        StringWriter text = new StringWriter();
        XmlStreamWriter writer = new XmlStreamWriter(text);
        // Namespace declarations follow startElement like attributes and are written in call
        // order.
        writer.startElement("tv", "channels", "urn:tv");
        writer.writeNamespace("tv", "urn:tv");
        writer.writeNamespace("epg", "urn:epg");
        // &, < and > become entity references, a tab becomes &#9; and quotes &quot;, so the values
        // survive the round trip unchanged.
        writer.writeAttribute("version", "2 & <3>");
        writer.startElement("epg", "programme", "urn:epg");
        writer.writeAttribute("title", "新闻\t\"联播\"");
        writer.endElement();
        // An empty prefix and URI give an unprefixed name; elements without content get an end tag
        // rather than being self-closed.
        writer.startElement("", "channel", "");
        writer.endElement();
        writer.endElement();
        String xml = text.toString();
        assertEquals("<tv:channels xmlns:tv=\"urn:tv\" xmlns:epg=\"urn:epg\" version=\"2 &amp; &lt;3&gt;\">"
                + "<epg:programme title=\"新闻&#9;&quot;联播&quot;\"></epg:programme><channel></channel></tv:channels>", xml);

        // read back from bytes in the encoding that the declaration names
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"GBK\"?>" + xml).getBytes(Charset.forName("GBK"));
        RawIterator events = new StaxInputFactory().createXMLStreamReader(new ByteArrayInputStream(bytes));
        List<XmlEvent> read = new ArrayList<>();
        while (events.hasNext()) {
            read.add((XmlEvent) events.next());
        }
        StringBuilder types = new StringBuilder();
        for (XmlEvent event : read) {
            types.append(event.eventType);
        }
        // One digit per event; index 1 is the channels start, 2 the programme start and 4 the
        // channel start, as the lookups below use.
        assertEquals("71121228", types.toString());
        XmlEvent channels = read.get(1);
        assertEquals(QName.valueOf("{urn:tv}channels"), channels.name);
        assertEquals("xmlns:tv='urn:tv'", channels.namespaces.get(0).toString());
        assertEquals("2 & <3>", channels.attributes.get(0).value);
        assertEquals("{urn:epg}programme", read.get(2).name.toString());
        assertEquals("新闻\t\"联播\"", read.get(2).attributes.get(0).value);
        assertEquals(new QName("channel"), read.get(4).name);
        assertFalse(events.hasNext());
    }

    @Test
    public void repairedNamespacesAreDeclaredOnTheElementThatUsesThem() throws Exception {
        StringWriter text = new StringWriter();
        XmlStreamWriter writer = new XmlStreamWriter(text);
        // With repair on, a prefix bound to a new URI is declared again on the element that needs
        // it, even when an ancestor binds the same prefix.
        writer.repairNamespaces = true;
        writer.startElement("p", "channels", "urn:tv");
        writer.startElement("p", "programme", "urn:epg");
        writer.endElement();
        writer.endElement();
        assertEquals("<p:channels xmlns:p=\"urn:tv\"><p:programme xmlns:p=\"urn:epg\"></p:programme></p:channels>", text.toString());
    }

    @Test
    public void writerRejectsCallsOutOfOrder() throws Exception {
        XmlStreamWriter writer = new XmlStreamWriter(new StringWriter());
        try {
            writer.writeAttribute("a", "b");
            throw new AssertionError("an attribute before any element");
        } catch (XmlWriterException expected) {
            assertEquals("A start element must be written before an attribute", expected.getMessage());
        }
        try {
            // A '{' without a closing '}' is refused instead of being read as a local name.
            QName.valueOf("{urn:x");
            throw new AssertionError("an unclosed namespace");
        } catch (IllegalArgumentException expected) {
            // rejected
        }
    }
}
