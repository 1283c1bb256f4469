package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The name of an enterprise bean reference in the component's environment.
 */
public class EjbRefNameType extends JndiNameType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof EjbRefNameType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
