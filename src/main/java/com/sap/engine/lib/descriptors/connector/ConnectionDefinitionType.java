package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An outbound connection of the resource adapter: the managed connection factory, the factory and connection interfaces and their classes.
 */
public class ConnectionDefinitionType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType managedconnectionfactoryClass;

  public void setManagedconnectionfactoryClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.managedconnectionfactoryClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getManagedconnectionfactoryClass() {
    return managedconnectionfactoryClass;
  }

  private ArrayList configProperty = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setConfigProperty(ConfigPropertyType[] value) {
    configProperty.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) configProperty.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ConfigPropertyType[] getConfigProperty() {
    ConfigPropertyType[] result = new ConfigPropertyType[configProperty.size()];
    configProperty.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType connectionfactoryInterface;

  public void setConnectionfactoryInterface(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.connectionfactoryInterface = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getConnectionfactoryInterface() {
    return connectionfactoryInterface;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType connectionfactoryImplClass;

  public void setConnectionfactoryImplClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.connectionfactoryImplClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getConnectionfactoryImplClass() {
    return connectionfactoryImplClass;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType connectionInterface;

  public void setConnectionInterface(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.connectionInterface = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getConnectionInterface() {
    return connectionInterface;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType connectionImplClass;

  public void setConnectionImplClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.connectionImplClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getConnectionImplClass() {
    return connectionImplClass;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ConnectionDefinitionType)) return false;
    ConnectionDefinitionType typed = (ConnectionDefinitionType) object;
    if (managedconnectionfactoryClass != null) {
      if (!managedconnectionfactoryClass.equals(typed.managedconnectionfactoryClass)) return false;
    } else if (typed.managedconnectionfactoryClass != null) return false;
    if (!java.util.Arrays.equals(getConfigProperty(), typed.getConfigProperty())) return false;
    if (connectionfactoryInterface != null) {
      if (!connectionfactoryInterface.equals(typed.connectionfactoryInterface)) return false;
    } else if (typed.connectionfactoryInterface != null) return false;
    if (connectionfactoryImplClass != null) {
      if (!connectionfactoryImplClass.equals(typed.connectionfactoryImplClass)) return false;
    } else if (typed.connectionfactoryImplClass != null) return false;
    if (connectionInterface != null) {
      if (!connectionInterface.equals(typed.connectionInterface)) return false;
    } else if (typed.connectionInterface != null) return false;
    if (connectionImplClass != null) {
      if (!connectionImplClass.equals(typed.connectionImplClass)) return false;
    } else if (typed.connectionImplClass != null) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (managedconnectionfactoryClass != null) result += managedconnectionfactoryClass.hashCode();
    for (int i = 0; i < configProperty.size(); i++) result += configProperty.get(i).hashCode();
    if (connectionfactoryInterface != null) result += connectionfactoryInterface.hashCode();
    if (connectionfactoryImplClass != null) result += connectionfactoryImplClass.hashCode();
    if (connectionInterface != null) result += connectionInterface.hashCode();
    if (connectionImplClass != null) result += connectionImplClass.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
