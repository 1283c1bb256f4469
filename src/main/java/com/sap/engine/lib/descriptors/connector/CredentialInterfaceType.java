package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The interface of the credentials an authentication mechanism takes.
 */
public class CredentialInterfaceType extends com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof CredentialInterfaceType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
