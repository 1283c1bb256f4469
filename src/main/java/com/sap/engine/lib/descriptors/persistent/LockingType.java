package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * How the beans' data is locked.
 */
public class LockingType implements Serializable, Cloneable, IdenticObject {

  private Type type;

  public void setType(Type value) {
    this.type = value;
  }

  public Type getType() {
    return type;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof LockingType)) return false;
    LockingType typed = (LockingType) object;
    if (type != null) {
      if (!type.equals(typed.type)) return false;
    } else if (typed.type != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (type != null) result += type.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
