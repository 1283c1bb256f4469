/*
 * Stores a qualified field name, a required flag and a default value string, each set through an
 * unchecked setter and returned as stored.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DAttribute;

import javax.xml.namespace.QName;

public class DAttributeImpl extends DFieldImpl implements DAttribute {

  /**
   * Until the setters run, the attribute reads as optional, with a null default and a null name.
   */
  private boolean required = false;
  private String defaultValue = null;
  private QName fieldName = null;


  public boolean isRequired() {
    return required;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public QName getFieldName() {
    return fieldName;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public void setFieldName(QName fieldName) {
    this.fieldName = fieldName;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }
}
