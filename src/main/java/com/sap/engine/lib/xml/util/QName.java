package com.sap.engine.lib.xml.util;

/**
 * A qualified name as written in a document ("prefix:local" or "local"). The schema-to-Java code
 * generation looks this class up by name and writes new QName("...") for an xsd:QName default value.
 * The WSDL object tree names its parts, messages and bindings by local name and namespace URI
 * instead (new QName(localName, uri)).
 */
public class QName {

  private String qName;
  private String localName;
  private String uri;

  public QName(String qName) {
    this.qName = qName;
    this.localName = qName == null ? null : qName.substring(qName.indexOf(':') + 1);
  }

  public QName(String localName, String uri) {
    this.qName = localName;
    this.localName = localName;
    this.uri = uri;
  }

  public String getQName() {
    return qName;
  }

  public String getLocalName() {
    return localName;
  }

  public String getURI() {
    return uri;
  }

  public boolean equals(Object o) {
    if (!(o instanceof QName)) return false;
    QName q = (QName) o;
    return java.util.Objects.equals(qName, q.qName) && java.util.Objects.equals(uri, q.uri);
  }

  public int hashCode() {
    return java.util.Objects.hash(qName, uri);
  }

}
