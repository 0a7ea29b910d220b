package com.lorretec;

public class XmlNamespaceContext {

   public BinaryBuffer prefixToUri;

   public BinaryBuffer uriToPrefix;


   /**
    * Initializes a new instance of the <see cref="XmlNamespaceContext"/> class.
    */
   public XmlNamespaceContext() {
      this.prefixToUri = new BinaryBuffer();
      this.uriToPrefix = new BinaryBuffer();

      // Each reserved prefix maps to its own reserved namespace.
      this.prefixToUri.push( "xml", "http://www.w3.org/XML/1998/namespace" );
      this.uriToPrefix.push( "http://www.w3.org/XML/1998/namespace", "xml" );
      this.prefixToUri.push( "xmlns", "http://www.w3.org/2000/xmlns/" );
      this.uriToPrefix.push( "http://www.w3.org/2000/xmlns/", "xmlns" );
   }


   public String getNamespaceUri(String prefix) {
      return this.prefixToUri.peekValue( prefix );
   }

   public String getPrefix( String namespaceUri ) {
      return this.uriToPrefix.peekValue( namespaceUri );
   }



}
