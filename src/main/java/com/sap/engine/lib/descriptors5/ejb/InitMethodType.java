package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Pairs a create method of the home interface with the bean method that initializes the bean.
 */
public class InitMethodType implements Serializable, Cloneable, IdenticObject {

  private NamedMethodType createMethod;

  public void setCreateMethod(NamedMethodType value) {
    this.createMethod = value;
  }

  public NamedMethodType getCreateMethod() {
    return createMethod;
  }

  private NamedMethodType beanMethod;

  public void setBeanMethod(NamedMethodType value) {
    this.beanMethod = value;
  }

  public NamedMethodType getBeanMethod() {
    return beanMethod;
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
    if (!(object instanceof InitMethodType)) return false;
    InitMethodType typed = (InitMethodType) object;
    if (createMethod != null) {
      if (!createMethod.equals(typed.createMethod)) return false;
    } else if (typed.createMethod != null) return false;
    if (beanMethod != null) {
      if (!beanMethod.equals(typed.beanMethod)) return false;
    } else if (typed.beanMethod != null) return false;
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
    if (createMethod != null) result += createMethod.hashCode();
    if (beanMethod != null) result += beanMethod.hashCode();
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
