package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DElement;

import javax.xml.namespace.QName;

/**
 * The metadata of an element field: its name, occurrence bounds, whether it may be nil, and its
 * default value.
 */
public class DElementImpl extends DFieldImpl implements DElement {

  private QName fieldName;
  private int minOccurs;
  private int maxOccurs;
  private boolean nillable;
  private String defaultValue;

  public QName getFieldName() {
    return fieldName;
  }

  public void setFieldName(QName fieldName) {
    this.fieldName = fieldName;
  }

  public int getMinOccurs() {
    return minOccurs;
  }

  public void setMinOccurs(int minOccurs) {
    this.minOccurs = minOccurs;
  }

  public int getMaxOccurs() {
    return maxOccurs;
  }

  public void setMaxOccurs(int maxOccurs) {
    this.maxOccurs = maxOccurs;
  }

  public boolean isNillable() {
    return nillable;
  }

  public void setNillable(boolean nillable) {
    this.nillable = nillable;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }
}
