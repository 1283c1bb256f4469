package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import javax.xml.namespace.QName;

/**
 * One input, output or fault part of an operation a stub calls: its name, its schema element (or
 * type, when it is not an element), its Java class and its value. The transport binding writes the
 * input contents and fills the output and fault contents.
 */
public class ServiceParam {

  public String name;
  public QName schemaName;
  public boolean isElement;
  public Class contentClass;
  public Object content;
}
