package com.sap.engine.lib.descriptors.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A port of a web service: its WSDL port, service endpoint interface, implementation and handlers.
 */
public class PortComponentType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.DescriptionType description;

  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType value) {
    this.description = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.DescriptionType getDescription() {
    return description;
  }

  private com.sap.engine.lib.descriptors.j2ee.DisplayNameType displayName;

  public void setDisplayName(com.sap.engine.lib.descriptors.j2ee.DisplayNameType value) {
    this.displayName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.DisplayNameType getDisplayName() {
    return displayName;
  }

  private com.sap.engine.lib.descriptors.j2ee.IconType icon;

  public void setIcon(com.sap.engine.lib.descriptors.j2ee.IconType value) {
    this.icon = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.IconType getIcon() {
    return icon;
  }

  private com.sap.engine.lib.descriptors.j2ee.String portComponentName;

  public void setPortComponentName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.portComponentName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getPortComponentName() {
    return portComponentName;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdQNameType wsdlPort;

  public void setWsdlPort(com.sap.engine.lib.descriptors.j2ee.XsdQNameType value) {
    this.wsdlPort = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdQNameType getWsdlPort() {
    return wsdlPort;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType serviceEndpointInterface;

  public void setServiceEndpointInterface(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.serviceEndpointInterface = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getServiceEndpointInterface() {
    return serviceEndpointInterface;
  }

  private ServiceImplBeanType serviceImplBean;

  public void setServiceImplBean(ServiceImplBeanType value) {
    this.serviceImplBean = value;
  }

  public ServiceImplBeanType getServiceImplBean() {
    return serviceImplBean;
  }

  private ArrayList handler = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setHandler(PortComponent_handlerType[] value) {
    this.handler.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.handler.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PortComponent_handlerType[] getHandler() {
    PortComponent_handlerType[] result = new PortComponent_handlerType[handler.size()];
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
    if (!(object instanceof PortComponentType)) return false;
    PortComponentType typed = (PortComponentType) object;
    if (description != null) {
      if (!description.equals(typed.description)) return false;
    } else if (typed.description != null) return false;
    if (displayName != null) {
      if (!displayName.equals(typed.displayName)) return false;
    } else if (typed.displayName != null) return false;
    if (icon != null) {
      if (!icon.equals(typed.icon)) return false;
    } else if (typed.icon != null) return false;
    if (portComponentName != null) {
      if (!portComponentName.equals(typed.portComponentName)) return false;
    } else if (typed.portComponentName != null) return false;
    if (wsdlPort != null) {
      if (!wsdlPort.equals(typed.wsdlPort)) return false;
    } else if (typed.wsdlPort != null) return false;
    if (serviceEndpointInterface != null) {
      if (!serviceEndpointInterface.equals(typed.serviceEndpointInterface)) return false;
    } else if (typed.serviceEndpointInterface != null) return false;
    if (serviceImplBean != null) {
      if (!serviceImplBean.equals(typed.serviceImplBean)) return false;
    } else if (typed.serviceImplBean != null) return false;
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
    if (description != null) result += description.hashCode();
    if (displayName != null) result += displayName.hashCode();
    if (icon != null) result += icon.hashCode();
    if (portComponentName != null) result += portComponentName.hashCode();
    if (wsdlPort != null) result += wsdlPort.hashCode();
    if (serviceEndpointInterface != null) result += serviceEndpointInterface.hashCode();
    if (serviceImplBean != null) result += serviceImplBean.hashCode();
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
