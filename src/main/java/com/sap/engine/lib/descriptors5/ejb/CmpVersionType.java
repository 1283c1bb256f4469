package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The container-managed persistence version of an entity bean: 1.x or 2.x.
 */
public class CmpVersionType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof CmpVersionType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
