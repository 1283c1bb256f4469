package com.sap.engine.services.connector.jca15.deploy.descriptors;


import java.io.Serializable;

/**
 * An adminobject of a resource adapter: the interface and class of an administered object and its
 * configuration properties.
 */
public class AdminObjectDescriptor implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  private String adminObjectInterface;

  private String adminObjectClass;

  private ConfigProperty[] configProperties;

  public AdminObjectDescriptor() {
  }

  public String getAdminObjectInterface() {
    return adminObjectInterface;
  }

  public void setAdminObjectInterface(String adminObjectInterface) {
    this.adminObjectInterface = adminObjectInterface;
  }

  public String getAdminObjectClass() {
    return adminObjectClass;
  }

  public void setAdminObjectClass(String adminObjectClass) {
    this.adminObjectClass = adminObjectClass;
  }

  public ConfigProperty[] getConfigProperties() {
    return configProperties;
  }

  public void setConfigProperties(ConfigProperty[] configProperties) {
    this.configProperties = configProperties;
  }

  /**
   * A copy of this descriptor whose arrays are copies of its own, each element cloned.
   */
  public Object clone() {
    AdminObjectDescriptor copy;
    try {
      copy = (AdminObjectDescriptor) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
    if (configProperties != null) {
      copy.configProperties = new ConfigProperty[configProperties.length];
      for (int i = 0; i < configProperties.length; i++) {
        copy.configProperties[i] = configProperties[i] == null ? null : (ConfigProperty) configProperties[i].clone();
      }
    }
    return copy;
  }
}
