package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A description, in the language given by lang.
 */
public class DescriptionType implements Serializable, Cloneable, IdenticObject {

  private String _value;

  public void set_value(String value) {
    this._value = value;
  }

  public String get_value() {
    return _value;
  }

  private java.lang.String lang;

  public void setLang(java.lang.String lang) {
    this.lang = lang;
  }

  public java.lang.String getLang() {
    return lang;
  }

  /**
   * Equal when the value matches.
   */
  public boolean equals(Object object) {
    if (!(object instanceof DescriptionType)) return false;
    DescriptionType typed = (DescriptionType) object;
    if (_value != null) {
      if (!_value.equals(typed._value)) return false;
    } else if (typed._value != null) return false;
    if (lang != null ? !lang.equals(typed.lang) : typed.lang != null) return false;
    return true;
  }

  public int hashCode() {
    int result = _value != null ? _value.hashCode() : 0;
    if (lang != null) result += lang.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
