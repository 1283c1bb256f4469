package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Whether a preference may be changed: true or false.
 */
public class ReadOnlyType implements Serializable, Cloneable, IdenticObject {

  private String _value;

  public void set_value(String value) {
    this._value = value;
  }

  public String get_value() {
    return _value;
  }

  /**
   * Equal when the value matches.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ReadOnlyType)) return false;
    ReadOnlyType typed = (ReadOnlyType) object;
    if (_value != null) {
      if (!_value.equals(typed._value)) return false;
    } else if (typed._value != null) return false;
    return true;
  }

  public int hashCode() {
    return _value != null ? _value.hashCode() : 0;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
