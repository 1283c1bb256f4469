package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A method of a bean: the bean, the method name, its interface and parameter types.
 */
public class MethodType implements Serializable, Cloneable, IdenticObject {

  private String ejbName;

  public void setEjbName(String value) {
    this.ejbName = value;
  }

  public String getEjbName() {
    return ejbName;
  }

  private String methodName;

  public void setMethodName(String value) {
    this.methodName = value;
  }

  public String getMethodName() {
    return methodName;
  }

  private String methodIntf;

  public void setMethodIntf(String value) {
    this.methodIntf = value;
  }

  public String getMethodIntf() {
    return methodIntf;
  }

  private MethodParamsType methodParams;

  public void setMethodParams(MethodParamsType value) {
    this.methodParams = value;
  }

  public MethodParamsType getMethodParams() {
    return methodParams;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof MethodType)) return false;
    MethodType typed = (MethodType) object;
    if (ejbName != null) {
      if (!ejbName.equals(typed.ejbName)) return false;
    } else if (typed.ejbName != null) return false;
    if (methodName != null) {
      if (!methodName.equals(typed.methodName)) return false;
    } else if (typed.methodName != null) return false;
    if (methodIntf != null) {
      if (!methodIntf.equals(typed.methodIntf)) return false;
    } else if (typed.methodIntf != null) return false;
    if (methodParams != null) {
      if (!methodParams.equals(typed.methodParams)) return false;
    } else if (typed.methodParams != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (ejbName != null) result += ejbName.hashCode();
    if (methodName != null) result += methodName.hashCode();
    if (methodIntf != null) result += methodIntf.hashCode();
    if (methodParams != null) result += methodParams.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
