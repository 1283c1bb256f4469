package com.sap.engine.services.basicadmin.scanner.data;

import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The properties of a configuration's property sheet, by name, with the path of the configuration
 * they were read from and the names of the secure ones.
 */
public class PropertiesMap {

  private String path;
  private final TreeMap values = new TreeMap();
  private final TreeSet secureNames = new TreeSet();

  public void setPath(String path) {
    this.path = path;
  }

  public void addProperty(String name, String value, boolean secure) {
    values.put(name, value);
    if (secure) {
      secureNames.add(name);
    }
  }
}
