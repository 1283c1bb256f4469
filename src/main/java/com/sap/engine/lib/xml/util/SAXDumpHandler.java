/*
 * Prints one line to standard output for each SAX callback it receives, covering content, DTD,
 * declaration, lexical and error events. Each line starts with "DUMP SAX", then the event name and
 * its arguments. The class keeps no state, so one instance can be registered as several handler
 * types on the same parser. Character data, ignorable whitespace and comments go through
 * displayCharacters, which quotes, shortens and flattens them. fatalError rethrows its exception
 * after printing, while warning and error only print.
 */
package com.sap.engine.lib.xml.util;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Prints output to standard out.
 */
public class SAXDumpHandler extends DefaultHandler implements ContentHandler, DTDHandler, ErrorHandler, DeclHandler, LexicalHandler {
  /**
   * Creates a SAX SAXDumpHandler
   */
  public SAXDumpHandler() {
  }

  //DTDHandler interface
  public void notationDecl(String name, String publicId, String systemId) throws SAXException {
    // String concatenation prints any null argument, such as a missing public id, as the text
    // "null".
    System.out.println("DUMP SAX notationDecl(" + name + ", " + publicId + ", " + systemId + ")");
  }

  public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
    System.out.println("DUMP SAX unparsedEntityDecl(" + name + ", " + publicId + ", " + systemId + ", " + notationName + ")");
  }

  //ContentHandler interface
  public void setDocumentLocator(Locator locator) {
    // The locator is shown through its toString, not through its line and column numbers.
    System.out.println("DUMP SAX setDocumentLocator(" + locator + ")");
  }

  public void startDocument() throws SAXException {
    System.out.println("DUMP SAX startDocument()");
  }

  public void endDocument() throws SAXException {
    System.out.println("DUMP SAX endDocument()");
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException {
    System.out.println("DUMP SAX startPrefixMapping(" + prefix + ", " + uri + ")");
  }

  public void endPrefixMapping(String prefix) throws SAXException {
    System.out.println("DUMP SAX endPrefixMapping(" + prefix + ")");
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // print rather than println keeps the element, its attributes and the closing brace on one
    // output line.
    System.out.print("DUMP SAX startElement(" + uri + ", " + localName + ", " + qName + ", " +
                                               "Attributes: { ");
    for (int i = 0; i < attributes.getLength(); i++) {
      // Each attribute shows as (uri, localName, qName)='value'. With zero attributes the loop
      // body never runs, and the line ends with "{ } )".
      System.out.print("(" + attributes.getURI(i) + ", " + attributes.getLocalName(i) + ", " + attributes.getQName(i) + ")='" + attributes.getValue(i) + "' ");
    }
    System.out.println("} )");
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    System.out.println("DUMP SAX endElement(" + uri + ", " + localName + ", " + qName + ")");
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    System.out.print("DUMP SAX characters(");
    displayCharacters(ch, start, length);
    System.out.println(")");
  }

  /**
   * Uses the same formatting as characters, so newlines and tabs in the whitespace show as '#'
   * while spaces stay visible inside the quotes.
   */
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    System.out.print("DUMP SAX ignorableWhitespace(");
    displayCharacters(ch, start, length);
    System.out.println(")");
  }

  public void processingInstruction(String target, String data) throws SAXException {
    System.out.println("DUMP SAX processingInstruction(" + target + ", " + data + ")");
  }

  public void skippedEntity(String name) throws SAXException {
    System.out.println("DUMP SAX skippedEntity(" + name + ")");
  }

  //ErrorHandler interface
  public void warning(SAXParseException e) throws SAXException {
    System.out.println("DUMP SAX warning(" + e.getMessage() + ")");
  }

  public void error(SAXParseException e) throws SAXException {
    System.out.println("DUMP SAX error(" + e.getMessage() + ")");
  }

  public void fatalError(SAXParseException e) throws SAXException {
    System.out.println("DUMP SAX fatalError(" + e.getMessage() + ")");
    // Rethrowing makes the exception leave the handler and reach whatever called it, unlike
    // warning and error, which return normally.
    throw e;
  }

  //DeclHandler interface
  public void attributeDecl(String eName, String aName, String type, String valueDefault, String value) throws SAXException {
    // SAX passes null for value when an attribute has no default, and that prints as "null".
    System.out.println("DUMP SAX attributeDecl(" + eName + ", " + aName + ", " + type + ", " + valueDefault + ", " + value + ")");
  }

  public void elementDecl(String name, String model) throws SAXException {
    System.out.println("DUMP SAX elementDecl(" + name + ", " + model + ")");
  }

  public void externalEntityDecl(String name, String publicId, String systemId) throws SAXException {
    System.out.println("DUMP SAX externalEntityDecl(" + name + ", " + publicId + ", " + systemId + ")");
  }

  public void internalEntityDecl(String name, String value) throws SAXException {
    System.out.println("DUMP SAX internalEntityDecl(" + name + ", " + value + ")");
  }

  //LexicalHandler interface
  public void comment(char[] ch, int start, int length) throws SAXException {
    // Comment text is cut at 30 characters, just like element text.
    System.out.print("DUMP SAX comment(");
    displayCharacters(ch, start, length);
    System.out.println(")");
  }

  /**
   * A DTD without a public or system identifier shows "null" in that position.
   */
  public void startDTD(String name, String publicId, String systemId) throws SAXException {
    System.out.println("DUMP SAX startDTD(" + name + ", " + publicId + ", " + systemId + ")");
  }

  public void endDTD() throws SAXException {
    System.out.println("DUMP SAX endDTD()");
  }

  public void startCDATA() throws SAXException {
    System.out.println("DUMP SAX startCDATA()");
  }

  public void endCDATA() throws SAXException {
    System.out.println("DUMP SAX endCDATA()");
  }

  public void startEntity(String name) throws SAXException {
    System.out.println("DUMP SAX startEntity(" + name + ")");
  }

  public void endEntity(String name) throws SAXException {
    System.out.println("DUMP SAX endEntity(" + name + ")");
  }

  private void displayCharacters(char[] ch, int start, int length) {
    String s;
    // Text under 30 characters is kept whole. For example, length 5 "hello" gives 'hello'. Length
    // 30 or more keeps the first 30 characters and appends "...", even when exactly 30 characters
    // were passed and nothing was cut.
    if (length < 30)
      s = new String(ch, start, length);
    else
      s = new String(ch, start, 30) + "...";
    // The quotes are added after the cut, so they surround the "..." as well, as in 'abc...'.
    s = '\'' + s + '\'';
    // These replacements are character for character, so the length stays the same. Newline,
    // carriage return and tab each become '#', which keeps every dumped event on a single output
    // line.
    s = s.replace('\n', '#');
    s = s.replace('\r', '#');
    s = s.replace('\t', '#');
    System.out.print(s);
  }
}
