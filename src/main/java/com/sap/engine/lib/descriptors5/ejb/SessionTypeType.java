package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Whether a session bean is Stateful or Stateless.
 */
public class SessionTypeType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof SessionTypeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
