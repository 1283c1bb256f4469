package com.sap.engine.lib.descriptors5.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A port of a referenced service: its service endpoint interface, MTOM use and the port component it links to.
 */
public class PortComponentRefType implements Serializable, Cloneable, IdenticObject {

  private FullyQualifiedClassType serviceEndpointInterface;

  public void setServiceEndpointInterface(FullyQualifiedClassType value) {
    this.serviceEndpointInterface = value;
  }

  public FullyQualifiedClassType getServiceEndpointInterface() {
    return serviceEndpointInterface;
  }

  private TrueFalseType enableMtom;

  public void setEnableMtom(TrueFalseType value) {
    this.enableMtom = value;
  }

  public TrueFalseType getEnableMtom() {
    return enableMtom;
  }

  private String portComponentLink;

  public void setPortComponentLink(String value) {
    this.portComponentLink = value;
  }

  public String getPortComponentLink() {
    return portComponentLink;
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
    if (!(object instanceof PortComponentRefType)) return false;
    PortComponentRefType typed = (PortComponentRefType) object;
    if (serviceEndpointInterface != null) {
      if (!serviceEndpointInterface.equals(typed.serviceEndpointInterface)) return false;
    } else if (typed.serviceEndpointInterface != null) return false;
    if (enableMtom != null) {
      if (!enableMtom.equals(typed.enableMtom)) return false;
    } else if (typed.enableMtom != null) return false;
    if (portComponentLink != null) {
      if (!portComponentLink.equals(typed.portComponentLink)) return false;
    } else if (typed.portComponentLink != null) return false;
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
    if (serviceEndpointInterface != null) result += serviceEndpointInterface.hashCode();
    if (enableMtom != null) result += enableMtom.hashCode();
    if (portComponentLink != null) result += portComponentLink.hashCode();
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
