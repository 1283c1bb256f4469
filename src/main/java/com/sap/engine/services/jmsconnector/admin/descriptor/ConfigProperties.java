/*
 * A string key-value property map paired with an optional description map that is kept in step by
 * key. Setting a value with a null description, or removing a key, also drops that key's
 * description. clone copies both maps into new HashMaps; equals and hashCode compare both maps.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigProperties implements Serializable, Cloneable {

  static final long serialVersionUID = 892123843195891710L;


  private Map<String, String> configProperties = new HashMap<String, String>();

  public Map<String, String> getConfigPropertiesAsMap() {
    return configProperties;
  }

  private HashMap<String, String> configPropertiesDescriptions = new HashMap<String, String>();

  public Map<String, String> getConfigPropertiesDescriptions() {
    return configPropertiesDescriptions;
  }

  /**
   * Leaves any existing description for the key unchanged; returns the previous value, or null if
   * the key was absent.
   */
  public String setConfigProperty(String key, String value) {
    return configProperties.put(key, value);
  }

  /**
   * A null description removes the old one, so a stale description never remains alongside the new
   * value.
   */
  public void setConfigProperty(String key, String value, String descritption) {
    configProperties.put(key, value);
    if (descritption == null) {
      configPropertiesDescriptions.remove(key);
    } else {
      configPropertiesDescriptions.put(key, descritption);
    }
  }

  public String getConfigProperty(String key) {
    return configProperties.get(key);
  }

  public String getConfigPropertyDescription(String key) {
    return configPropertiesDescriptions.get(key);
  }

  /**
   * Clears the description as well and returns the removed value, or null.
   */
  public String removeConfigProperty(String key) {
    configPropertiesDescriptions.remove(key);
    return configProperties.remove(key);
  }

  public Object clone() {
    ConfigProperties result = null;
    try {
      // super.clone copies the map references; the next two lines replace them so the clone and
      // the original do not share maps.
      result = (ConfigProperties)super.clone();
    } catch (CloneNotSupportedException e) {
      //not possible
    }
    // The cast to HashMap holds because the field is created as a HashMap and has no setter; the
    // string keys and values are shared.
    result.configProperties = (HashMap) ((HashMap)configProperties).clone();
    result.configPropertiesDescriptions = (HashMap) configPropertiesDescriptions.clone();
    return result;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o instanceof ConfigProperties) == false) {
      return false;
    }
    final ConfigProperties configProperties1 = (ConfigProperties) o;
    if (this.configProperties.equals(configProperties1.configProperties) == false) {
      return false;
    }
    if (this.configPropertiesDescriptions.equals(configProperties1.configPropertiesDescriptions) == false) {
      return false;
    }
    return true;

  }


  public int hashCode() {
    int result = configProperties.hashCode();
    // Combines both map hashes with factor 29, matching the two maps that equals compares.
    result = 29 * result + configPropertiesDescriptions.hashCode();
    return result;
  }
}
