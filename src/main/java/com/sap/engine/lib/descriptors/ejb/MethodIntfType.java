package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The interface a method belongs to: Home, Remote, LocalHome, Local or ServiceEndpoint.
 */
public class MethodIntfType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof MethodIntfType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
