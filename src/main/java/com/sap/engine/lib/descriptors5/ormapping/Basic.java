package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A basic persistent attribute: its fetch mode, optionality, column, and LOB, temporal or enumerated mapping.
 */
public class Basic implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private String fetch;

  public void setFetch(String value) {
    this.fetch = value;
  }

  public String getFetch() {
    return fetch;
  }

  private Boolean optional;

  public void setOptional(Boolean value) {
    this.optional = value;
  }

  public Boolean getOptional() {
    return optional;
  }

  private Column column;

  public void setColumn(Column value) {
    this.column = value;
  }

  public Column getColumn() {
    return column;
  }

  private Lob lob;

  public void setLob(Lob value) {
    this.lob = value;
  }

  public Lob getLob() {
    return lob;
  }

  private String temporal;

  public void setTemporal(String value) {
    this.temporal = value;
  }

  public String getTemporal() {
    return temporal;
  }

  private String enumerated;

  public void setEnumerated(String value) {
    this.enumerated = value;
  }

  public String getEnumerated() {
    return enumerated;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof Basic)) return false;
    Basic typed = (Basic) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (fetch != null) {
      if (!fetch.equals(typed.fetch)) return false;
    } else if (typed.fetch != null) return false;
    if (optional != null) {
      if (!optional.equals(typed.optional)) return false;
    } else if (typed.optional != null) return false;
    if (column != null) {
      if (!column.equals(typed.column)) return false;
    } else if (typed.column != null) return false;
    if (lob != null) {
      if (!lob.equals(typed.lob)) return false;
    } else if (typed.lob != null) return false;
    if (temporal != null) {
      if (!temporal.equals(typed.temporal)) return false;
    } else if (typed.temporal != null) return false;
    if (enumerated != null) {
      if (!enumerated.equals(typed.enumerated)) return false;
    } else if (typed.enumerated != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (fetch != null) result += fetch.hashCode();
    if (optional != null) result += optional.hashCode();
    if (column != null) result += column.hashCode();
    if (lob != null) result += lob.hashCode();
    if (temporal != null) result += temporal.hashCode();
    if (enumerated != null) result += enumerated.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
