package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DBaseType;

import javax.xml.namespace.QName;

/**
 * The metadata common to simple and complex types: the type's name, the name of the type it
 * derives from, whether it is a built-in schema type, and whether it is anonymous.
 */
public class DBaseTypeImpl implements DBaseType {

  private QName typeName;
  private QName baseTypeName;
  private boolean builtIn;
  private boolean anonymous;

  public QName getTypeName() {
    return typeName;
  }

  public void setTypeName(QName typeName) {
    this.typeName = typeName;
  }

  public QName getBaseTypeName() {
    return baseTypeName;
  }

  public void setBaseTypeName(QName baseTypeName) {
    this.baseTypeName = baseTypeName;
  }

  public boolean isBuiltIn() {
    return builtIn;
  }

  public void setBuiltIn(boolean builtIn) {
    this.builtIn = builtIn;
  }

  public boolean isAnonymous() {
    return anonymous;
  }

  public void setAnonymous(boolean anonymous) {
    this.anonymous = anonymous;
  }
}
