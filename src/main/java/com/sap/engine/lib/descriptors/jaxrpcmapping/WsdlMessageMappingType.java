package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The WSDL message part a method parameter maps to, its mode and whether it travels in a SOAP header.
 */
public class WsdlMessageMappingType implements Serializable, Cloneable, IdenticObject {

  private WsdlMessageType wsdlMessage;

  public void setWsdlMessage(WsdlMessageType value) {
    this.wsdlMessage = value;
  }

  public WsdlMessageType getWsdlMessage() {
    return wsdlMessage;
  }

  private WsdlMessagePartNameType wsdlMessagePartName;

  public void setWsdlMessagePartName(WsdlMessagePartNameType value) {
    this.wsdlMessagePartName = value;
  }

  public WsdlMessagePartNameType getWsdlMessagePartName() {
    return wsdlMessagePartName;
  }

  private ParameterModeType parameterMode;

  public void setParameterMode(ParameterModeType value) {
    this.parameterMode = value;
  }

  public ParameterModeType getParameterMode() {
    return parameterMode;
  }

  private com.sap.engine.lib.descriptors.j2ee.EmptyType soapHeader;

  public void setSoapHeader(com.sap.engine.lib.descriptors.j2ee.EmptyType value) {
    this.soapHeader = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.EmptyType getSoapHeader() {
    return soapHeader;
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
    if (!(object instanceof WsdlMessageMappingType)) return false;
    WsdlMessageMappingType typed = (WsdlMessageMappingType) object;
    if (wsdlMessage != null) {
      if (!wsdlMessage.equals(typed.wsdlMessage)) return false;
    } else if (typed.wsdlMessage != null) return false;
    if (wsdlMessagePartName != null) {
      if (!wsdlMessagePartName.equals(typed.wsdlMessagePartName)) return false;
    } else if (typed.wsdlMessagePartName != null) return false;
    if (parameterMode != null) {
      if (!parameterMode.equals(typed.parameterMode)) return false;
    } else if (typed.parameterMode != null) return false;
    if (soapHeader != null) {
      if (!soapHeader.equals(typed.soapHeader)) return false;
    } else if (typed.soapHeader != null) return false;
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
    if (wsdlMessage != null) result += wsdlMessage.hashCode();
    if (wsdlMessagePartName != null) result += wsdlMessagePartName.hashCode();
    if (parameterMode != null) result += parameterMode.hashCode();
    if (soapHeader != null) result += soapHeader.hashCode();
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
