package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The interceptor classes of a bean in the order they are called.
 */
public class InterceptorOrderType implements Serializable, Cloneable, IdenticObject {

  private ArrayList interceptorClass = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInterceptorClass(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType[] value) {
    interceptorClass.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) interceptorClass.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType[] getInterceptorClass() {
    com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType[] result = new com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType[interceptorClass.size()];
    interceptorClass.toArray(result);
    return result;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof InterceptorOrderType)) return false;
    InterceptorOrderType typed = (InterceptorOrderType) object;
    if (!java.util.Arrays.equals(getInterceptorClass(), typed.getInterceptorClass())) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < interceptorClass.size(); i++) result += interceptorClass.get(i).hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
