package com.sap.engine.interfaces.webservices.admin.ui;

import java.io.Serializable;

/**
 * A named property, with its value, that an administration UI shows for a feature.
 */
public class UIProperty implements Serializable {

  private final String name;
  private String value;

  public UIProperty(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
