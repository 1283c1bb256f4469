package com.sap.engine.lib.xml.parser.handlers;

/**
 * One attribute of an element as read from a document: its qualified name, local name, namespace
 * URI and value. The WSDL extension elements keep their attributes as a list of these.
 */
public class SimpleAttr {

  public String qName;
  public String localName;
  public String uri;
  public String value;

  public SimpleAttr() {
  }

  public SimpleAttr(String qName, String localName, String uri, String value) {
    this.qName = qName;
    this.localName = localName;
    this.uri = uri;
    this.value = value;
  }

  public String toString() {
    return qName + "=\"" + value + "\"";
  }
}
