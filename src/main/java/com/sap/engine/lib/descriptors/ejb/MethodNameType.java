package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A method name, or * for all methods.
 */
public class MethodNameType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof MethodNameType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
