package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * An integer value, with an id.
 */
public class XsdIntegerType implements Serializable, Cloneable, IdenticObject {

  private java.math.BigInteger _value;

  public void set_value(java.math.BigInteger value) {
    this._value = value;
  }

  public java.math.BigInteger get_value() {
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
    if (!(object instanceof XsdIntegerType)) return false;
    XsdIntegerType typed = (XsdIntegerType) object;
    if (_value != null) {
      if (!_value.equals(typed._value)) return false;
    } else if (typed._value != null) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  public int hashCode() {
    int result = _value != null ? _value.hashCode() : 0;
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
