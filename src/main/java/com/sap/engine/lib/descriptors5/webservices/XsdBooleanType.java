package com.sap.engine.lib.descriptors5.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A boolean value, with an id.
 */
public class XsdBooleanType implements Serializable, Cloneable, IdenticObject {

  private boolean _value;

  public void set_value(boolean value) {
    this._value = value;
  }

  public boolean is_value() {
    return _value;
  }

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when the value and the id match.
   */
  public boolean equals(Object object) {
    if (!(object instanceof XsdBooleanType)) return false;
    XsdBooleanType typed = (XsdBooleanType) object;
    if (_value != typed._value) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  public int hashCode() {
    int result = _value ? 1 : 0;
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
