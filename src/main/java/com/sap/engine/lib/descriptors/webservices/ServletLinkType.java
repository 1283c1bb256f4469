package com.sap.engine.lib.descriptors.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of the servlet that implements a port.
 */
public class ServletLinkType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof ServletLinkType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
