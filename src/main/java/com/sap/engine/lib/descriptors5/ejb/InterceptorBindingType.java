package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Binds interceptors to all beans (ejb-name *), a bean or a method of a bean.
 */
public class InterceptorBindingType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] value) {
    description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) description.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors5.javaee.String ejbName;

  public void setEjbName(com.sap.engine.lib.descriptors5.javaee.String value) {
    this.ejbName = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getEjbName() {
    return ejbName;
  }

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

  private InterceptorOrderType interceptorOrder;

  public void setInterceptorOrder(InterceptorOrderType value) {
    this.interceptorOrder = value;
  }

  public InterceptorOrderType getInterceptorOrder() {
    return interceptorOrder;
  }

  private com.sap.engine.lib.descriptors5.javaee.TrueFalseType excludeDefaultInterceptors;

  public void setExcludeDefaultInterceptors(com.sap.engine.lib.descriptors5.javaee.TrueFalseType value) {
    this.excludeDefaultInterceptors = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.TrueFalseType getExcludeDefaultInterceptors() {
    return excludeDefaultInterceptors;
  }

  private com.sap.engine.lib.descriptors5.javaee.TrueFalseType excludeClassInterceptors;

  public void setExcludeClassInterceptors(com.sap.engine.lib.descriptors5.javaee.TrueFalseType value) {
    this.excludeClassInterceptors = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.TrueFalseType getExcludeClassInterceptors() {
    return excludeClassInterceptors;
  }

  private NamedMethodType method;

  public void setMethod(NamedMethodType value) {
    this.method = value;
  }

  public NamedMethodType getMethod() {
    return method;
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
    if (!(object instanceof InterceptorBindingType)) return false;
    InterceptorBindingType typed = (InterceptorBindingType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (ejbName != null) {
      if (!ejbName.equals(typed.ejbName)) return false;
    } else if (typed.ejbName != null) return false;
    if (!java.util.Arrays.equals(getInterceptorClass(), typed.getInterceptorClass())) return false;
    if (interceptorOrder != null) {
      if (!interceptorOrder.equals(typed.interceptorOrder)) return false;
    } else if (typed.interceptorOrder != null) return false;
    if (excludeDefaultInterceptors != null) {
      if (!excludeDefaultInterceptors.equals(typed.excludeDefaultInterceptors)) return false;
    } else if (typed.excludeDefaultInterceptors != null) return false;
    if (excludeClassInterceptors != null) {
      if (!excludeClassInterceptors.equals(typed.excludeClassInterceptors)) return false;
    } else if (typed.excludeClassInterceptors != null) return false;
    if (method != null) {
      if (!method.equals(typed.method)) return false;
    } else if (typed.method != null) return false;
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
    for (int i = 0; i < description.size(); i++) result += description.get(i).hashCode();
    if (ejbName != null) result += ejbName.hashCode();
    for (int i = 0; i < interceptorClass.size(); i++) result += interceptorClass.get(i).hashCode();
    if (interceptorOrder != null) result += interceptorOrder.hashCode();
    if (excludeDefaultInterceptors != null) result += excludeDefaultInterceptors.hashCode();
    if (excludeClassInterceptors != null) result += excludeClassInterceptors.hashCode();
    if (method != null) result += method.hashCode();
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
