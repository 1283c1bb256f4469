package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;

import javax.xml.namespace.QName;

/**
 * The metadata common to the fields of a structure (elements, groups, wildcards, attributes,
 * simple content): the kind of field, the name of its schema type, and the name of the type or
 * group it belongs to.
 */
public class DFieldImpl implements DField {

  private int type;
  private QName fieldType;
  private QName fieldScope;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public QName getFieldType() {
    return fieldType;
  }

  public void setFieldType(QName fieldType) {
    this.fieldType = fieldType;
  }

  public QName getFieldScope() {
    return fieldScope;
  }

  public void setFieldScope(QName fieldScope) {
    this.fieldScope = fieldScope;
  }
}
