package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Gives a resource environment reference of a bean its JNDI name.
 */
public class ResourceEnvRefType implements Serializable, Cloneable, IdenticObject {

  private String resourceEnvRefName;

  public void setResourceEnvRefName(String value) {
    this.resourceEnvRefName = value;
  }

  public String getResourceEnvRefName() {
    return resourceEnvRefName;
  }

  private String jndiName;

  public void setJndiName(String value) {
    this.jndiName = value;
  }

  public String getJndiName() {
    return jndiName;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ResourceEnvRefType)) return false;
    ResourceEnvRefType typed = (ResourceEnvRefType) object;
    if (resourceEnvRefName != null) {
      if (!resourceEnvRefName.equals(typed.resourceEnvRefName)) return false;
    } else if (typed.resourceEnvRefName != null) return false;
    if (jndiName != null) {
      if (!jndiName.equals(typed.jndiName)) return false;
    } else if (typed.jndiName != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (resourceEnvRefName != null) result += resourceEnvRefName.hashCode();
    if (jndiName != null) result += jndiName.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
