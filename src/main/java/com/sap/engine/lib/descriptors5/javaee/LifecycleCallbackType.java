package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A life-cycle callback method and the class that declares it.
 */
public class LifecycleCallbackType implements Serializable, Cloneable, IdenticObject {

  private FullyQualifiedClassType lifecycleCallbackClass;

  public void setLifecycleCallbackClass(FullyQualifiedClassType value) {
    this.lifecycleCallbackClass = value;
  }

  public FullyQualifiedClassType getLifecycleCallbackClass() {
    return lifecycleCallbackClass;
  }

  private JavaIdentifierType lifecycleCallbackMethod;

  public void setLifecycleCallbackMethod(JavaIdentifierType value) {
    this.lifecycleCallbackMethod = value;
  }

  public JavaIdentifierType getLifecycleCallbackMethod() {
    return lifecycleCallbackMethod;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof LifecycleCallbackType)) return false;
    LifecycleCallbackType typed = (LifecycleCallbackType) object;
    if (lifecycleCallbackClass != null) {
      if (!lifecycleCallbackClass.equals(typed.lifecycleCallbackClass)) return false;
    } else if (typed.lifecycleCallbackClass != null) return false;
    if (lifecycleCallbackMethod != null) {
      if (!lifecycleCallbackMethod.equals(typed.lifecycleCallbackMethod)) return false;
    } else if (typed.lifecycleCallbackMethod != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (lifecycleCallbackClass != null) result += lifecycleCallbackClass.hashCode();
    if (lifecycleCallbackMethod != null) result += lifecycleCallbackMethod.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
