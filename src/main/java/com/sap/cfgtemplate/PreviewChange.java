package com.sap.cfgtemplate;

/**
 * One value a template would change: its key, the value before and the value after.
 */
public class PreviewChange {

  private String key;
  private String oldValue;
  private String newValue;

  public PreviewChange(String key, String oldValue, String newValue) {
    this.key = key;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public String getKey() {
    return key;
  }

  public String getOldValue() {
    return oldValue;
  }

  public String getNewValue() {
    return newValue;
  }
}
