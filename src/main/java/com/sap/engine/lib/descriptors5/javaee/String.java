package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The string type of the descriptors: a text value with an optional id. Inside this package,
 * plain String names this class, so text fields use java.lang.String.
 */
public class String implements Serializable, IdenticObject {

  private java.lang.String id;
  private java.lang.String value;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return id;
  }

  public void set_value(java.lang.String value) {
    this.value = value;
  }

  public java.lang.String get_value() {
    return value;
  }

  /**
   * Equal when id and value both match, a null field matching only a null one.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof String)) return false;
    String typed = (String) object;
    if (id != null) {
      if (typed.id == null) return false;
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    if (value != null) {
      if (typed.value == null) return false;
      if (!value.equals(typed.value)) return false;
    } else if (typed.value != null) return false;
    return true;
  }

  /**
   * The id hash plus the value hash, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (id != null) result += id.hashCode();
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
