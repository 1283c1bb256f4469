package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * A description text of a descriptor element, with the language it is written in and an optional
 * id.
 */
public class DescriptionType
    extends String
    implements java.io.Serializable, java.lang.Cloneable, IdenticObject
{
  private java.lang.String lang;

  public void setLang(java.lang.String lang) {
    this.lang = lang;
  }

  public java.lang.String getLang() {
    return this.lang;
  }

  /**
   * The inherited comparison (id and value) must succeed first; the languages must then both be
   * null or be equal.
   */
  public boolean equals(Object other) {
    if (!super.equals(other)) return false;
    if (!(other instanceof DescriptionType)) return false;
    DescriptionType o = (DescriptionType) other;
    if (this.lang != null) {
      if (o.lang == null) return false;
      if (!this.lang.equals(o.lang)) return false;
    } else if (o.lang != null) return false;
    return true;
  }

  /**
   * Superclass hash plus language hash, a null language adding zero.
   */
  public int hashCode() {
    int result = super.hashCode();
    if (lang != null) result += lang.hashCode();
    return result;
  }
}
