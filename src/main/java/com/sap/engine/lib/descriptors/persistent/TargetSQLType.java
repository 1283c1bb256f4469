package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The SQL dialect the beans' statements are generated for.
 */
public class TargetSQLType implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof TargetSQLType)) return false;
    TargetSQLType typed = (TargetSQLType) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
