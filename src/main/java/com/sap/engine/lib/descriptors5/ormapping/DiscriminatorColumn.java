package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The column that tells the classes of an inheritance hierarchy apart.
 */
public class DiscriminatorColumn implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private String discriminatorType;

  public void setDiscriminatorType(String value) {
    this.discriminatorType = value;
  }

  public String getDiscriminatorType() {
    return discriminatorType;
  }

  private String columnDefinition;

  public void setColumnDefinition(String value) {
    this.columnDefinition = value;
  }

  public String getColumnDefinition() {
    return columnDefinition;
  }

  private Integer length;

  public void setLength(Integer value) {
    this.length = value;
  }

  public Integer getLength() {
    return length;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof DiscriminatorColumn)) return false;
    DiscriminatorColumn typed = (DiscriminatorColumn) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (discriminatorType != null) {
      if (!discriminatorType.equals(typed.discriminatorType)) return false;
    } else if (typed.discriminatorType != null) return false;
    if (columnDefinition != null) {
      if (!columnDefinition.equals(typed.columnDefinition)) return false;
    } else if (typed.columnDefinition != null) return false;
    if (length != null) {
      if (!length.equals(typed.length)) return false;
    } else if (typed.length != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (discriminatorType != null) result += discriminatorType.hashCode();
    if (columnDefinition != null) result += columnDefinition.hashCode();
    if (length != null) result += length.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
