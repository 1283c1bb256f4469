package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A name and value pair.
 */
public class PropertyType implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private String value;

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof PropertyType)) return false;
    PropertyType typed = (PropertyType) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (value != null) {
      if (!value.equals(typed.value)) return false;
    } else if (typed.value != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (value != null) result += value.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
