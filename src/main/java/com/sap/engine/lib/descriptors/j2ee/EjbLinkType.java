package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of the enterprise bean a reference links to.
 */
public class EjbLinkType extends String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof EjbLinkType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
