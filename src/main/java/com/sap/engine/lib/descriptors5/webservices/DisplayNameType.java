package com.sap.engine.lib.descriptors5.webservices;

import java.io.Serializable;

/**
 * A display name, in the language given by lang.
 */
public class DisplayNameType extends String implements Serializable, Cloneable {

  private java.lang.String lang;

  public void setLang(java.lang.String value) {
    this.lang = value;
  }

  public java.lang.String getLang() {
    return lang;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!super.equals(object)) return false;
    if (!(object instanceof DisplayNameType)) return false;
    DisplayNameType typed = (DisplayNameType) object;
    if (lang != null) {
      if (!lang.equals(typed.lang)) return false;
    } else if (typed.lang != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = super.hashCode();
    if (lang != null) result += lang.hashCode();
    return result;
  }

}
