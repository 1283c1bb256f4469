package com.sap.engine.lib.descriptors5.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A field or property of a class into which a resource is injected.
 */
public class InjectionTargetType implements Serializable, Cloneable, IdenticObject {

  private FullyQualifiedClassType injectionTargetClass;

  public void setInjectionTargetClass(FullyQualifiedClassType value) {
    this.injectionTargetClass = value;
  }

  public FullyQualifiedClassType getInjectionTargetClass() {
    return injectionTargetClass;
  }

  private JavaIdentifierType injectionTargetName;

  public void setInjectionTargetName(JavaIdentifierType value) {
    this.injectionTargetName = value;
  }

  public JavaIdentifierType getInjectionTargetName() {
    return injectionTargetName;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof InjectionTargetType)) return false;
    InjectionTargetType typed = (InjectionTargetType) object;
    if (injectionTargetClass != null) {
      if (!injectionTargetClass.equals(typed.injectionTargetClass)) return false;
    } else if (typed.injectionTargetClass != null) return false;
    if (injectionTargetName != null) {
      if (!injectionTargetName.equals(typed.injectionTargetName)) return false;
    } else if (typed.injectionTargetName != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (injectionTargetClass != null) result += injectionTargetClass.hashCode();
    if (injectionTargetName != null) result += injectionTargetName.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
