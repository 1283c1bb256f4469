package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The seconds a portlet's output may be cached; -1 for ever, 0 for not at all.
 */
public class ExpirationCacheType implements Serializable, Cloneable, IdenticObject {

  private int _value;

  public void set_value(int value) {
    this._value = value;
  }

  public int get_value() {
    return _value;
  }

  /**
   * Equal when the value matches.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ExpirationCacheType)) return false;
    ExpirationCacheType typed = (ExpirationCacheType) object;
    if (_value != typed._value) return false;
    return true;
  }

  public int hashCode() {
    return _value;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
