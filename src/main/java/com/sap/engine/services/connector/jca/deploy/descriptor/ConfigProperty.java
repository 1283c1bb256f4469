package com.sap.engine.services.connector.jca.deploy.descriptor;


import java.io.Serializable;

/**
 * A configuration property of a managed connection factory or resource adapter: name, Java type,
 * value and description.
 */
public class ConfigProperty implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  private String configPropertyName;

  private String configPropertyType;

  private String configPropertyValue;

  private String description;

  public ConfigProperty() {
  }

  public ConfigProperty(String configPropertyName, String configPropertyType, String configPropertyValue, String description) {
    this.configPropertyName = configPropertyName;
    this.configPropertyType = configPropertyType;
    this.configPropertyValue = configPropertyValue;
    this.description = description;
  }

  public String getConfigPropertyName() {
    return configPropertyName;
  }

  public void setConfigPropertyName(String configPropertyName) {
    this.configPropertyName = configPropertyName;
  }

  public String getConfigPropertyType() {
    return configPropertyType;
  }

  public void setConfigPropertyType(String configPropertyType) {
    this.configPropertyType = configPropertyType;
  }

  public String getConfigPropertyValue() {
    return configPropertyValue;
  }

  public void setConfigPropertyValue(String configPropertyValue) {
    this.configPropertyValue = configPropertyValue;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * A copy of this descriptor.
   */
  public Object clone() {
    ConfigProperty copy;
    try {
      copy = (ConfigProperty) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
    return copy;
  }
}
