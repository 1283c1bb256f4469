package com.sap.ip.mmr.foundation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The <code>XMLWriter</code> writes a DOM document as indented XML text.
 */
public class XMLWriter {

  Document document = null;
  String dtd = null;
  String dtdSystemPath = "";



  /**
   * Make a new XMLWriter
   *
   * @param document handled by this XMLWriter
   */
  public XMLWriter(Document document) {
    this.document = document;
    // Normalizing merges adjacent text nodes; a null document or a document without a root element
    // throws here.
    this.document.getDocumentElement().normalize();
  }



  /**
   * Returns the document as XML text, with an optional DOCTYPE declaration.
   *
   * @return the XML text
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(1024);
    // Write xml first line
    buf.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>");
    buf.append(Utilities.SystemLineSeparator);
    if (getDtd() != null) {
      // The SYSTEM identifier is the path prefix followed by the dtd name and ".dtd", for example
      // "dtd/" and "model" give 'dtd/model.dtd'.
      buf.append("<!DOCTYPE " + getDtd() + " SYSTEM '" + getDtdSystemPath() + getDtd() + ".dtd'>");
      buf.append(Utilities.SystemLineSeparator);
    }
    if (document != null) {
      // --- Process root element
      Element root = document.getDocumentElement();
      writeElement(root, buf, 0);
    }
    return buf.toString();
  }



  /**
   * This recursive method runs through an element and writes it and all its childs to
   * the given bufferstring
   *
   * @param element that hast to be written to the buffer
   * @param buf buffer the wanted xml will be written to
   * @param level indentation level
   */
  private void writeElement(Element element, StringBuffer buf, int level) {
    // --- Write element name
    buf.append(whiteSpace(level));
    buf.append("<");
    buf.append(element.getNodeName());
    // --- Write attributes
    NamedNodeMap map = element.getAttributes();
    for (int i = 0; i < map.getLength(); i++) {
      Node node = map.item(i);
      buf.append(' ');
      buf.append(node.getNodeName());
      buf.append("='");
      // Attribute values are written escaped inside single quotes.
      appendEscaped(buf, node.getNodeValue());
      buf.append("'");
    }
    // --- End attribute-part
    buf.append(">");
    buf.append(Utilities.SystemLineSeparator);
    // --- Write children
    NodeList nodes = element.getChildNodes();
    // Only element children are written; text, comments and CDATA are dropped, so every element is
    // written with an open and a close tag, each on its own line.
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node instanceof Element) {
        writeElement((Element) node, buf, level + 1);
      }
    }
    // --- Write element end
    buf.append(whiteSpace(level));
    buf.append("</");
    buf.append(element.getNodeName());
    buf.append(">");
    buf.append(Utilities.SystemLineSeparator);

  }






  /**
   * Method to generate nice whitespace
   *
   * @param n number of whitespace wanted
   */
  private String whiteSpace(int n) {
    StringBuffer buf = new StringBuffer(n);
    for (int i = 0; i < n; i++) {
      buf.append(' ');
    }
    return buf.toString();
  }



  /**
   * Appends an attribute value, escaping characters that are not allowed inside single quotes
   *
   * @param buf buffer the value will be written to
   * @param value attribute value
   */
  private void appendEscaped(StringBuffer buf, String value) {
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '&') {
        buf.append("&amp;");
      } else if (c == '<') {
        buf.append("&lt;");
      } else if (c == '\'') {
        buf.append("&apos;");
      } else {
        buf.append(c);
      }
    }
  }



  /**
   * Get the dtd string for SYSTEM declaration
   *
   * @return dtd string
   */
  public String getDtd() {
    return dtd;
  }



  /**
   * Set the dtd string for SYSTEM declaration
   *
   * @param dtd string
   */
  public void setDtd(String dtd) {
    this.dtd = dtd;
  }



  /**
   * Get the dtd system path string for SYSTEM declaration
   *
   * @return dtd system path string
   */
  public String getDtdSystemPath() {
    return dtdSystemPath;
  }



  /**
   * Set the dtd system path string for SYSTEM declaration
   *
   * @param dtdSystemPath dtd system path string
   */
  public void setDtdSystemPath(String dtdSystemPath) {
    this.dtdSystemPath = dtdSystemPath;
  }




}
