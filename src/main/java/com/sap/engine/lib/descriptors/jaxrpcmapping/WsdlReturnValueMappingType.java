package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The WSDL message part the return value of a method maps to.
 */
public class WsdlReturnValueMappingType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType methodReturnValue;

  public void setMethodReturnValue(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.methodReturnValue = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getMethodReturnValue() {
    return methodReturnValue;
  }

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
    if (!(object instanceof WsdlReturnValueMappingType)) return false;
    WsdlReturnValueMappingType typed = (WsdlReturnValueMappingType) object;
    if (methodReturnValue != null) {
      if (!methodReturnValue.equals(typed.methodReturnValue)) return false;
    } else if (typed.methodReturnValue != null) return false;
    if (wsdlMessage != null) {
      if (!wsdlMessage.equals(typed.wsdlMessage)) return false;
    } else if (typed.wsdlMessage != null) return false;
    if (wsdlMessagePartName != null) {
      if (!wsdlMessagePartName.equals(typed.wsdlMessagePartName)) return false;
    } else if (typed.wsdlMessagePartName != null) return false;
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
    if (methodReturnValue != null) result += methodReturnValue.hashCode();
    if (wsdlMessage != null) result += wsdlMessage.hashCode();
    if (wsdlMessagePartName != null) result += wsdlMessagePartName.hashCode();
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
