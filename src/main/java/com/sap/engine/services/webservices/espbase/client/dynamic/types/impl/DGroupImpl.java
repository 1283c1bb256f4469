package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DGroup;

import javax.xml.namespace.QName;

/**
 * The metadata of a model group field: its name, occurrence bounds and the fields it holds.
 */
public class DGroupImpl extends DFieldImpl implements DGroup {

  private QName fieldName;
  private int minOccurs;
  private int maxOccurs;
  private DField[] fields = new DField[0];
  private String id;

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

  public DField[] getFields() {
    return fields;
  }

  public void setFields(DField[] fields) {
    this.fields = fields;
  }

  public String getID() {
    return id;
  }

  public void setID(String id) {
    this.id = id;
  }
}
