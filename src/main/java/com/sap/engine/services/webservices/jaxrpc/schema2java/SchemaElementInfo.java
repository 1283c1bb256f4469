/*
 * Pairs a schema element's qualified name with the qualified name of its type; each field is set
 * independently and stays null until its setter runs.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import javax.xml.namespace.QName;

public class SchemaElementInfo {

  private QName elementType;

  private QName elementName;

  public QName getElementName() {
    return elementName;
  }

  public QName getElementType() {
    return elementType;
  }

  public void setElementName(QName name) {
    this.elementName = name;
  }

  public void setElementType(QName elementType) {
    this.elementType = elementType;
  }
}
