package com.sap.engine.configtool.lib.gui.secstoreeditor;

/**
 * A key and its value in the secure store editor, and whether the value is a password, which
 * the editor doesn't show.
 */
public class SecStorePair {

  private String key;
  private String value;
  private boolean isPassword;

  public SecStorePair(String key, String value, boolean isPassword) {
    this.key = key;
    this.value = value;
    this.isPassword = isPassword;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public boolean isPassword() {
    return isPassword;
  }
}
