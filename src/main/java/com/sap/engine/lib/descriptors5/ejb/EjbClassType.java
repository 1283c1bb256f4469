package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The class of an enterprise bean.
 */
public class EjbClassType extends com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof EjbClassType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
