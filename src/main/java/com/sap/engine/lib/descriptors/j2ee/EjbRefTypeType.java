package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The type of a referenced enterprise bean: Entity or Session.
 */
public class EjbRefTypeType extends String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof EjbRefTypeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
