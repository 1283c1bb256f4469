/*
 * Stores a qualified field name and minimum and maximum occurrence counts, filled in through
 * unchecked setters after construction and returned as stored.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DAny;

import javax.xml.namespace.QName;

public class DAnyImpl extends DFieldImpl implements DAny {

  /**
   * Both bounds start at 0 until a setter runs, and nothing keeps minOccurs at or below maxOccurs.
   */
  private int minOccurs = 0;
  private int maxOccurs = 0;
  private QName fieldName;


  public DAnyImpl() {
    super();
  }

  public int getMinOccurs() {
    return minOccurs;
  }

  public int getMaxOccurs() {
    return maxOccurs;
  }

  public QName getFieldName() {
    return fieldName;
  }

  public void setFieldName(QName fieldName) {
    this.fieldName = fieldName;
  }

   public void setMaxOccurs(int maxOccurs) {
    this.maxOccurs = maxOccurs;
  }

  public void setMinOccurs(int minOccurs) {
    this.minOccurs = minOccurs;
  }
}
