package com.sap.engine.configtool.data;

import java.util.TreeMap;

/**
 * The properties of one property sheet of the configuration, by name, and the path of the
 * configuration that holds them. A property added here knows this map as its parent.
 */
public class PropertiesMap {

  private String path;
  private TreeMap<String, Property> properties = new TreeMap<String, Property>();

  public PropertiesMap() {
  }

  public PropertiesMap(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public TreeMap<String, Property> getProperties() {
    return properties;
  }

  public Property getProperty(String name) {
    return properties.get(name);
  }

  public void addProperty(String name, Property property) {
    property.setParent(this);
    properties.put(name, property);
  }

  public void removeProperty(String name) {
    properties.remove(name);
  }

  public int getSize() {
    return properties.size();
  }
}
