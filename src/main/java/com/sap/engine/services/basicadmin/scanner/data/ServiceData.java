package com.sap.engine.services.basicadmin.scanner.data;

/**
 * A service of a template level: its name and its properties.
 */
public class ServiceData {

  private String name;
  private final PropertiesMap properties;

  public ServiceData(PropertiesMap properties) {
    this.properties = properties;
  }

  public void setName(String name) {
    this.name = name;
  }
}
