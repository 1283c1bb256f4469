package com.sap.engine.configtool;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The purpose of this class is a map to contain instances of the {@link Property} objects. The keys are equal to property names.
 */
public final class PropertyMap extends TreeMap {

  /**
   * Values are expected to be Property objects keyed by property name.
   */
  public PropertyMap() {
  }

  public PropertyMap(Properties properties) {
    Enumeration keys = properties.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String value = properties.getProperty(key);
      // Goes through put(String,String), so each value is wrapped in a Property.
      put(key, value);
    }
  }
  
  // convenience
  public void put(Property property) {
    if (property != null) {
      put(property.getName(), property);
    }
  }
  
  // convenience
  public void putAsDefault(String name, String value) {
    // Null values are skipped. The Property is built with a null third argument and false, unlike
    // the plain put.
    if (value != null) {
      put(new Property(name, value, null, false));
    }
  }

  public void put(String name, String value) {
    if (value != null) {
      put(new Property(name, value));
    }
  }

  /**
   * Unlike TreeMap.putAll, a null map is ignored.
   */
  public void putAll(Map map) {
    if (map != null) {
      super.putAll(map);
    }
  }

}
