package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chain of handlers, applied to the services, ports or protocol bindings that match it.
 */
public class ServiceRef_handlerChainType implements Serializable, Cloneable, IdenticObject {

  private java.lang.String serviceNamePattern;

  public void setServiceNamePattern(java.lang.String value) {
    this.serviceNamePattern = value;
  }

  public java.lang.String getServiceNamePattern() {
    return serviceNamePattern;
  }

  private java.lang.String portNamePattern;

  public void setPortNamePattern(java.lang.String value) {
    this.portNamePattern = value;
  }

  public java.lang.String getPortNamePattern() {
    return portNamePattern;
  }

  private java.lang.String protocolBindings;

  public void setProtocolBindings(java.lang.String value) {
    this.protocolBindings = value;
  }

  public java.lang.String getProtocolBindings() {
    return protocolBindings;
  }

  private ArrayList handler = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setHandler(ServiceRef_handlerType[] value) {
    handler.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) handler.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ServiceRef_handlerType[] getHandler() {
    ServiceRef_handlerType[] result = new ServiceRef_handlerType[handler.size()];
    handler.toArray(result);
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
    if (!(object instanceof ServiceRef_handlerChainType)) return false;
    ServiceRef_handlerChainType typed = (ServiceRef_handlerChainType) object;
    if (serviceNamePattern != null) {
      if (!serviceNamePattern.equals(typed.serviceNamePattern)) return false;
    } else if (typed.serviceNamePattern != null) return false;
    if (portNamePattern != null) {
      if (!portNamePattern.equals(typed.portNamePattern)) return false;
    } else if (typed.portNamePattern != null) return false;
    if (protocolBindings != null) {
      if (!protocolBindings.equals(typed.protocolBindings)) return false;
    } else if (typed.protocolBindings != null) return false;
    if (!java.util.Arrays.equals(getHandler(), typed.getHandler())) return false;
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
    if (serviceNamePattern != null) result += serviceNamePattern.hashCode();
    if (portNamePattern != null) result += portNamePattern.hashCode();
    if (protocolBindings != null) result += protocolBindings.hashCode();
    for (int i = 0; i < handler.size(); i++) result += handler.get(i).hashCode();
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
