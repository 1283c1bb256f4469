package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The session settings of the web application: the session timeout in minutes.
 */
public class SessionConfigType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.XsdIntegerType sessionTimeout;

  public void setSessionTimeout(com.sap.engine.lib.descriptors.j2ee.XsdIntegerType value) {
    this.sessionTimeout = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdIntegerType getSessionTimeout() {
    return sessionTimeout;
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
    if (!(object instanceof SessionConfigType)) return false;
    SessionConfigType typed = (SessionConfigType) object;
    if (sessionTimeout != null) {
      if (!sessionTimeout.equals(typed.sessionTimeout)) return false;
    } else if (typed.sessionTimeout != null) return false;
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
    if (sessionTimeout != null) result += sessionTimeout.hashCode();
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
