package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * When a stateful session bean is passivated: after its passive timeout, or past the LRU limit of instances.
 */
public class PassivationType implements Serializable, Cloneable, IdenticObject {

  private String passiveTimeout;

  public void setPassiveTimeout(String value) {
    this.passiveTimeout = value;
  }

  public String getPassiveTimeout() {
    return passiveTimeout;
  }

  private String lrulimit;

  public void setLrulimit(String value) {
    this.lrulimit = value;
  }

  public String getLrulimit() {
    return lrulimit;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof PassivationType)) return false;
    PassivationType typed = (PassivationType) object;
    if (passiveTimeout != null) {
      if (!passiveTimeout.equals(typed.passiveTimeout)) return false;
    } else if (typed.passiveTimeout != null) return false;
    if (lrulimit != null) {
      if (!lrulimit.equals(typed.lrulimit)) return false;
    } else if (typed.lrulimit != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (passiveTimeout != null) result += passiveTimeout.hashCode();
    if (lrulimit != null) result += lrulimit.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
