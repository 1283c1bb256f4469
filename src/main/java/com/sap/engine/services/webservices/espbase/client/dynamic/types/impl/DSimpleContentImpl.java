/*
 * Stores only a qualified field name, null until setFieldName runs, on top of what DFieldImpl
 * provides.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DSimpleContent;

import javax.xml.namespace.QName;

public class DSimpleContentImpl extends DFieldImpl implements DSimpleContent{

  private QName fieldName = null;


  public QName getFieldName() {
    return fieldName;
  }

  public void setFieldName(QName name) {
    fieldName = name;
  }
}
