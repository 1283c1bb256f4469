package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The qualified name of a WSDL message.
 */
public class WsdlMessageType extends com.sap.engine.lib.descriptors.j2ee.XsdQNameType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof WsdlMessageType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
