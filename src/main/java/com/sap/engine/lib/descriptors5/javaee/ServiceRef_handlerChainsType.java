package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The handler chains of a service reference.
 */
public class ServiceRef_handlerChainsType implements Serializable, Cloneable, IdenticObject {

  private ArrayList handlerChain = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setHandlerChain(ServiceRef_handlerChainType[] value) {
    handlerChain.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) handlerChain.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ServiceRef_handlerChainType[] getHandlerChain() {
    ServiceRef_handlerChainType[] result = new ServiceRef_handlerChainType[handlerChain.size()];
    handlerChain.toArray(result);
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
    if (!(object instanceof ServiceRef_handlerChainsType)) return false;
    ServiceRef_handlerChainsType typed = (ServiceRef_handlerChainsType) object;
    if (!java.util.Arrays.equals(getHandlerChain(), typed.getHandlerChain())) return false;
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
    for (int i = 0; i < handlerChain.size(); i++) result += handlerChain.get(i).hashCode();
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
