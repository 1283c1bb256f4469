package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Maps a service interface to a WSDL service and its ports.
 */
public class ServiceInterfaceMappingType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType serviceInterface;

  public void setServiceInterface(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.serviceInterface = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getServiceInterface() {
    return serviceInterface;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdQNameType wsdlServiceName;

  public void setWsdlServiceName(com.sap.engine.lib.descriptors.j2ee.XsdQNameType value) {
    this.wsdlServiceName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdQNameType getWsdlServiceName() {
    return wsdlServiceName;
  }

  private ArrayList portMapping = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setPortMapping(PortMappingType[] value) {
    this.portMapping.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.portMapping.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PortMappingType[] getPortMapping() {
    PortMappingType[] result = new PortMappingType[portMapping.size()];
    portMapping.toArray(result);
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
    if (!(object instanceof ServiceInterfaceMappingType)) return false;
    ServiceInterfaceMappingType typed = (ServiceInterfaceMappingType) object;
    if (serviceInterface != null) {
      if (!serviceInterface.equals(typed.serviceInterface)) return false;
    } else if (typed.serviceInterface != null) return false;
    if (wsdlServiceName != null) {
      if (!wsdlServiceName.equals(typed.wsdlServiceName)) return false;
    } else if (typed.wsdlServiceName != null) return false;
    if (!java.util.Arrays.equals(getPortMapping(), typed.getPortMapping())) return false;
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
    if (serviceInterface != null) result += serviceInterface.hashCode();
    if (wsdlServiceName != null) result += wsdlServiceName.hashCode();
    for (int i = 0; i < portMapping.size(); i++) result += portMapping.get(i).hashCode();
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
