package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of a Java class, interface or type, with an optional id; both must match for equality.
 */
public class FullyQualifiedClassType extends String implements Serializable, IdenticObject {

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return this.id;
  }

  public boolean equals(Object object) {
    if (!super.equals(object)) return false;
    if (object == null) return false;
    if (!(object instanceof FullyQualifiedClassType)) return false;
    FullyQualifiedClassType typed = (FullyQualifiedClassType) object;
    if (id != null) {
      if (typed.id == null) return false;
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  public java.lang.String get__ID() {
    return super.get__ID();
  }
}
