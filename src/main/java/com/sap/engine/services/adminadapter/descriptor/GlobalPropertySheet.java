/*
 * Holds a property's global default and custom values plus a secure flag, and serves them through
 * PropertySheet so that an unset custom value falls back to the default.
 */
package com.sap.engine.services.adminadapter.descriptor;

import java.io.Serializable;

public class GlobalPropertySheet implements PropertySheet, Serializable {
  protected String globalDefaultValue;
  protected String globalCustomValue;
  protected boolean isSecure;

  public static final long serialVersionUID = 6294177320518013556L;
  
  public GlobalPropertySheet(String globalDefaultValue, String globalCustomValue, boolean isSecure) {
    this.globalDefaultValue = globalDefaultValue;
    this.globalCustomValue = globalCustomValue;
    this.isSecure = isSecure;
  }

  public String getDefaultValue() {
    return globalDefaultValue;
  }

  public String getCustomValue() {
    // Returns null only when both global values are null.
    return (globalCustomValue != null) ? globalCustomValue : globalDefaultValue;
  }

  public void setGlobalDefaultValue(String globalDefaultValue) {
    this.globalDefaultValue = globalDefaultValue;
  }

  public void setGlobalCustomValue(String globalCustomValue) {
    this.globalCustomValue = globalCustomValue;
  }

  public boolean isSecure() {
    return isSecure;
  }
}
