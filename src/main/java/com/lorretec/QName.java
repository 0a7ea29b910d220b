/*
 * Holds a qualified name made of a namespace URI, a local part and a prefix; the prefix is left
 * out of equality and hashing. valueOf parses the {namespace}local form that toString produces.
 * The constructors chain down to the three-argument one, which rejects a null local part and turns
 * a null namespace or prefix into an empty string.
 */
package com.lorretec;

import java.io.Serializable;

public class QName implements Serializable {
   private String namespaceURI;
   private String localPart;
   private String prefix;

   public QName(String localPart) {
      this("", localPart);
   }

   public static QName valueOf(String literal) {
      // Null or empty input is rejected. A leading brace needs a closing '}' that is not the last
      // character: "{urn:x}item" gives namespace "urn:x" and local part "item", while "{urn:x}"
      // and "{urn:x" both throw.
      if (literal != null && !literal.equals("")) {
         int closeIndex;
         if (literal.charAt(0) == '{') {
            closeIndex = literal.indexOf(125);
            if (closeIndex == -1) {
               throw new IllegalArgumentException("invalid QName literal");
            } else if (closeIndex == literal.length() - 1) {
               throw new IllegalArgumentException("invalid QName literal");
            } else {
               return new QName(literal.substring(1, closeIndex), literal.substring(closeIndex + 1));
            }
         } else {
            // A literal without a leading brace becomes the whole local part with an empty
            // namespace.
            return new QName(literal);
         }
      } else {
         throw new IllegalArgumentException("invalid QName literal");
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean notEqual = false;
      if (other == null) {
         return false;
      } else if (!(other instanceof QName)) {
         return false;
      } else {
         QName otherName = (QName)other;
         boolean result = notEqual;
         // The prefix is not compared, so names that differ only in prefix are equal, consistent
         // with hashCode, which also leaves it out.
         if (this.localPart.equals(otherName.localPart)) {
            result = notEqual;
            if (this.namespaceURI.equals(otherName.namespaceURI)) {
               result = true;
            }
         }

         return result;
      }
   }

   public String getLocalPart() {
      return this.localPart;
   }

   public String getNamespaceURI() {
      return this.namespaceURI;
   }

   public String getPrefix() {
      return this.prefix;
   }

   @Override
   public final int hashCode() {
      return this.namespaceURI.hashCode() ^ this.localPart.hashCode();
   }

   @Override
   public String toString() {
      // An empty namespace prints just the local part, so valueOf reads the output back as an
      // equal name.
      return this.namespaceURI.equals("") ? this.localPart : IntArrays.newBuilder("{").append(this.namespaceURI).append("}").append(this.localPart).toString();
   }

   public QName(String namespaceURI, String localPart) {
      this(namespaceURI, localPart, "");
   }

   public QName(String namespaceURI, String localPart, String prefix) {
      if (localPart == null) {
         throw new IllegalArgumentException("Local part not allowed to be null");
      } else {
         if (prefix == null) {
            prefix = "";
         }

         if (namespaceURI == null) {
            namespaceURI = "";
         }

         this.namespaceURI = namespaceURI;
         this.localPart = localPart;
         this.prefix = prefix;
      }
   }
}
