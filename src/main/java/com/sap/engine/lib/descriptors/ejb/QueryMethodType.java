/*
 * Names the method a query refers to, as a mutable bean with an optional id, a MethodNameType and
 * a MethodParamsType, each stored and returned by reference and each allowed to be null.
 */
package com.sap.engine.lib.descriptors.ejb;

import java.io.Serializable;

public class QueryMethodType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  public QueryMethodType() {
  }

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return this.id;
  }

  private MethodNameType methodName;

  public void setMethodName(MethodNameType methodName) {
    this.methodName = methodName;
  }

  public MethodNameType getMethodName() {
    return this.methodName;
  }
  

  private MethodParamsType methodParams;

  public void setMethodParams(MethodParamsType methodParams) {
    this.methodParams = methodParams;
  }

  public MethodParamsType getMethodParams() {
    return this.methodParams;
  }
  

  /**
   * Fields are compared in order id, methodName, methodParams; each must be null on both sides or
   * equal by its own equals, else the result is false.
   */
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof QueryMethodType)) return false;
    QueryMethodType other = (QueryMethodType) obj;
    if (this.id != null) {
      if (other.id == null) {
        return false;
      }
      if (!this.id.equals(other.id)) {
        return false;
      }
    } else if (other.id != null) {
      return false;
    }
    if (this.methodName != null) {
      if (other.methodName == null) {
        return false;
      }
      if (!this.methodName.equals(other.methodName)) {
        return false;
      }
    } else if (other.methodName != null) {
      return false;
    }
    if (this.methodParams != null) {
      if (other.methodParams == null) {
        return false;
      }
      if (!this.methodParams.equals(other.methodParams)) {
        return false;
      }
    } else if (other.methodParams != null) {
      return false;
    }
    return true;
  } 

  /**
   * Sums the hashes of the non-null fields, wrapping on overflow; null fields add nothing, so an
   * empty bean hashes to 0.
   */
  public int hashCode() {
    int result=0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    if (this.methodName != null) {
      result += this.methodName.hashCode();
    }
    if (this.methodParams != null) {
      result += this.methodParams.hashCode();
    }
    return result;
  } 
  		
  /**
   * Taken from Object's identity hash, so the ID tracks the instance rather than equals.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
