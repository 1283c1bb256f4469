package com.sap.engine.services.basicadmin.scanner.data;

/**
 * A manager of a template level: its name and its properties.
 */
public class ManagerData {

  private String name;
  private final PropertiesMap properties;

  public ManagerData(PropertiesMap properties) {
    this.properties = properties;
  }

  public void setName(String name) {
    this.name = name;
  }
}
