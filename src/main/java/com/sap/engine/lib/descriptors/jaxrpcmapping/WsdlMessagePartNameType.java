package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of a part of a WSDL message.
 */
public class WsdlMessagePartNameType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof WsdlMessagePartNameType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
