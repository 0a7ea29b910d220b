/*
 * Streams XML text to a Writer, keeping each start tag open after startElement so namespace
 * declarations and attributes can still be added to it. The tag is closed by closeStartTag, which
 * is called from the next startElement or from endElement. Three parallel stacks record each open
 * element's written prefix, name and URI for its end tag. XmlNamespaceContext holds prefix-to-URI
 * mappings in scopes that startElement opens and endElement pops. When repairNamespaces is set,
 * URIs without a prefix get generated ones, and pending URIs are declared when the tag closes.
 */
package com.lorretec;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashSet;

public class XmlStreamWriter implements XmlWriter {

   public Writer writer;

   /**
    * Set only when the writer is an OutputStreamWriter; when null, characters above 127 are always
    * written as they are.
    */
   public CharsetEncoder encoder;

   /**
    * Defaults to false; while false, ensurePrefix does nothing and closeStartTag declares no
    * pending URIs.
    */
   public boolean repairNamespaces;

   /**
    * True from the first startElement until endElement closes a tag still left open.
    */
   public boolean startTagOpen = false;

   /**
    * nameStack, prefixStack and uriStack are pushed together in startElement and popped together
    * in endElement.
    */
   public NamespaceStack nameStack = new NamespaceStack();

   public NamespaceStack prefixStack = new NamespaceStack();

   public NamespaceStack uriStack = new NamespaceStack();

   public XmlNamespaceContext namespaces = new XmlNamespaceContext();

   /**
    * Counts generated prefixes, so the first one is ns1, the next ns2, and so on.
    */
   public int prefixCounter = 0;

   /**
    * Created lazily by markUriPending, so it can be null before any namespace is declared.
    */
   public HashSet pendingUris;
   /**
    * Holds the prefixes already written in the current start tag, with "" standing for the default
    * namespace; it is cleared on each close.
    */
   public HashSet declaredPrefixes = new HashSet();

   public XmlStreamWriter(Writer writer) {
      this.writer = writer;
      if (writer instanceof OutputStreamWriter) {
         OutputStreamWriter w = (OutputStreamWriter) writer;
         encoder = Charset.forName(w.getEncoding()).newEncoder();
      } else {
         encoder = null;
      }
   }

   /**
    * Writes an xmlns attribute at most once per start tag; a repeat call in the same tag is
    * ignored without error.
    */
   public void declareDefaultNamespace(String uri) throws XmlWriterException {
      if (!startTagOpen)
         throw new XmlWriterException(
        		 "A start element must be written before the default namespace"
        		 );

      // True when the default namespace has not yet been written in this tag.
      boolean declared = !declaredPrefixes.contains("");

      if (declared) {
         declaredPrefixes.add("");
      }

      if (declared)
      {
         writeRaw(" xmlns");
         writeRaw("=\"");
         writeRaw(uri);
         writeRaw("\"");

         // With repair on, closeStartTag later revisits this URI, and the declaredPrefixes check
         // keeps it from being written twice.
         markUriPending(uri);
         XmlNamespaceContext ns = namespaces;
         ns.prefixToUri.push("", uri);
         ns.uriToPrefix.push(uri, "");
      }
   }

   /**
    * Does not reset startTagOpen; the callers handle that.
    */
   public void closeStartTag() throws XmlWriterException {
      if (repairNamespaces && pendingUris != null) {
         java.util.Iterator i = pendingUris.iterator();
         while (i.hasNext()) {
            String uri = (String) i.next();
            // A pending URI with no known prefix is an error here rather than being written
            // unprefixed.
            String prefix = namespaces.getPrefix(uri);
            if (prefix == null)
               throw new XmlWriterException(
              		 "Unable to default prefix with uri:"+uri
            		 );
            writeNamespace(prefix, uri);
         }
         pendingUris.clear();
      }

      // Lets the next start tag declare the same prefixes again.
      declaredPrefixes.clear();

      writeRaw(">");
   }

   /** Adds the uri to the pending set and returns whether it was already there. */
   public final boolean markUriPending(String uri) {
      if (pendingUris == null)
         pendingUris = new HashSet();
      boolean contains = pendingUris.contains(uri);
      pendingUris.add(uri);
      return contains;
   }

   /**
    * With repair on, gives an unmapped, non-empty URI a generated prefix; for example, the first
    * such URI gets ns1 and prefixCounter becomes 1.
    */
   public final void ensurePrefix(String uri) {
      if (!repairNamespaces) {
         return;
      }

      if ("".equals(uri)) {
         return; // no namespace cannot be declared
      }

      // A URI that already has a prefix keeps it.
      if (namespaces.uriToPrefix.peekValue(uri) != null) {
         return;
      }

      addPrefixMapping("ns" + (++prefixCounter), uri);
   }

   /**
    * Records the mapping in both directions and marks the URI pending, so a repairing
    * closeStartTag writes an xmlns declaration for it.
    */
   public void addPrefixMapping(String prefix, String uri) {
      markUriPending(uri);

      XmlNamespaceContext ns = namespaces;
      ns.prefixToUri.push(prefix, uri);
      ns.uriToPrefix.push(uri, prefix);
   }

   /**
    * Writes the text without escaping, wrapping any IOException in an XmlWriterException.
    */
   public void writeRaw(String raw) throws XmlWriterException {
      try {
         writer.write(raw);
      } catch (IOException e) {
         throw new XmlWriterException(e);
      }
   }

   public void writeChar(char value) throws XmlWriterException {
      try {
         writer.write(value);
      } catch (IOException e) {
         throw new XmlWriterException(e);
      }
   }

   /**
    * Writes an unprefixed name, and the value is escaped in attribute mode, so '"' becomes &quot;.
    */
   public void writeAttribute(String name, String value)
         throws XmlWriterException {
      if (!startTagOpen)
         throw new XmlWriterException(
        		 "A start element must be written before an attribute"
        		 );
      ensurePrefix("");
      writeRaw(" ");
      writeQualifiedName("", "", name);
      writeRaw("=\"");
      writeEscaped(value.toCharArray(), 0, value.length(), true);
      writeRaw("\"");
   }

   /**
    * Escapes &, < and > everywhere. Control characters below 32 become numeric references, except
    * tab and newline in text. '"' is escaped only in attributes, and characters above 127 only
    * when the encoder cannot encode them. For example, a tab in an attribute becomes "&#9;".
    */
   public void writeEscaped(char[] raw, int offset, int length,
         boolean attribute) throws XmlWriterException {

      if (length == 0)
         return;

      // look for the first character that needs escaping
      int i;
      // The first pass only looks for a character that needs escaping; if none is found, the whole
      // range is written in a single call.
      for (i = 0; i < length; i++) {
         char c = raw[i + offset];

         if (c != '"') {
            if (c == '&' || c == '<' || c == '>') {
               break; // escape
            }

            if (c < 32) {
               if (attribute || (c != '\t' && c != '\n')) {
                  break; // escape
               }
            } else if (c > 127) {
               if (encoder != null && !encoder.canEncode(c)) {
                  break; // escape
               }
            }
         } else if (attribute) {
            break; // escape
         }
      }

      if (i < length) {
         // The second pass starts again from the first character and writes every character
         // singly, escaping as it goes.
         for (i = 0; i < length; i++) {
            char c = raw[i + offset];

            if (c != '"') {
               if (c == '&') {
                  writeRaw("&amp;");
                  continue;
               }
               if (c == '<') {
                  writeRaw("&lt;");
                  continue;
               }
               if (c == '>') {
                  writeRaw("&gt;");
                  continue;
               }

               if (c < 32) {
                  if (attribute || (c != '\t' && c != '\n')) {
                     writeRaw("&#");
                     // Uses the decimal code, so character 7 becomes "&#7;".
                     writeRaw(Integer.toString(c));
                     writeChar(';');
                     continue;
                  }
               } else if (c > 127) {
                  if (encoder != null && !encoder.canEncode(c)) {
                     writeRaw("&#");
                     writeRaw(Integer.toString(c));
                     writeChar(';');
                     continue;
                  }
               }
            } else if (attribute) {
               writeRaw("&quot;");
               continue;
            }

            // Plain characters reach here, including '"' in text content.
            writeChar(c);
         }
      } else {
         try {
            writer.write(raw, offset, length);
         } catch (IOException e) {
            throw new XmlWriterException(e);
         }
      }
   }

   /**
    * Each call must pair with an earlier startElement. A tag still open is closed with '>' first,
    * which gives <a></a> rather than a self-closing tag.
    */
   public void endElement() throws XmlWriterException {

      if (startTagOpen)
         if (startTagOpen) {
            closeStartTag();
            startTagOpen = false;
         }

      // Uses the prefix returned by writeQualifiedName at start time, so the end tag matches the
      // start tag.
      String prefix = (String) prefixStack.pop();
      String cached = (String) nameStack.pop();
      uriStack.pop();
      writeRaw("</");
      writeQualifiedName(prefix, "", cached);
      writeRaw(">");

      XmlNamespaceContext ns = namespaces;
      // Closes the namespace scope that startElement opened.
      ns.prefixToUri.popScope();
      ns.uriToPrefix.popScope();
   }

   /**
    * When uri is non-empty, the prefix argument is replaced by the one mapped to the URI, or by ""
    * if there is none. For example, with a URI mapped to ns1 and name "item", it writes ns1:item
    * and returns "ns1".
    */
   public String writeQualifiedName(String prefix, String uri, String name)
         throws XmlWriterException {
      if (!("".equals(uri))) {

         prefix = (String) namespaces.uriToPrefix.peekValue(uri);
         if (prefix == null)
            prefix = "";
      }

      if (!"".equals(prefix)) {
         writeRaw(prefix);
         writeRaw(":");
      }

      writeRaw(name);

      return prefix;
   }

   /**
    * An empty prefix or xmlns goes to the default-namespace path; any other prefix is written at
    * most once per start tag.
    */
   public void writeNamespace(String prefix, String uri)
         throws XmlWriterException {
      if (!startTagOpen) {
         throw new XmlWriterException(
        		 "A start element must be written before a namespace"
        		 );
      }

      if ("".equals(prefix) || "xmlns".equals(prefix)) {
         declareDefaultNamespace(uri);
         return;
      }

      boolean declared = !declaredPrefixes.contains(prefix);

      if (declared) {
         declaredPrefixes.add(prefix);
      }

      if (declared)
      {
         writeRaw(" xmlns:");
         writeRaw(prefix);
         writeRaw("=\"");
         writeRaw(uri);
         writeRaw("\"");

         markUriPending(uri);
         XmlNamespaceContext ns = namespaces;
         ns.prefixToUri.push(prefix, uri);
         ns.uriToPrefix.push(uri, prefix);
      }
   }

   /**
    * Null arguments are rejected before anything is written or closed.
    */
   public void startElement(String prefix, String name, String uri)
         throws XmlWriterException {
      if (uri == null) {
         throw new IllegalArgumentException(
        		 "The namespace URI may not be null"
        		 );
      }

      if (name == null) {
         throw new IllegalArgumentException("The local name may not be null");
      }

      if (prefix == null) {
         throw new IllegalArgumentException("The prefix may not be null");
      }

      // An open start tag here belongs to the parent and is closed, with the parent's own
      // declarations, before this element's namespaces are mapped; startTagOpen then stays true
      // for the new tag.
      if (startTagOpen) {
         closeStartTag();
      } else {
         // If a tag was already open, the flag simply stays true for this new tag.
         startTagOpen = true;
      }

      XmlNamespaceContext ns2 = namespaces;
      // Opens a new scope in both maps; endElement's popScope closes it again.
      ns2.prefixToUri.position++;
      ns2.uriToPrefix.position++;

      ensurePrefix(uri);
      ns2.prefixToUri.push(prefix, uri);
      ns2.uriToPrefix.push(uri, prefix);

      // No xmlns attributes are written here; with repair on, they come from closeStartTag.
      writeRaw("<");

      ensurePrefix(uri);
      // Passes "" as the prefix so the one mapped to the URI is used, then stores the returned
      // prefix for endElement.
      String p = writeQualifiedName("", uri, name);
      prefixStack.push(p);
      nameStack.push(name);
      uriStack.push(uri);
   }
}
