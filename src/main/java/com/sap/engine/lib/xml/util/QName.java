package com.sap.engine.lib.xml.util;

/**
 * A qualified name as written in a document ("prefix:local" or "local"). The schema-to-Java code
 * generation looks this class up by name and writes new QName("...") for an xsd:QName default value.
 */
public class QName {

  private String qName;

  public QName(String qName) {
    this.qName = qName;
  }

  public String getQName() {
    return qName;
  }

}
